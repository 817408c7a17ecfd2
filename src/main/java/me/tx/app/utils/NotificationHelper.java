/*
 * Posts a system notification with a title, text, large and small icons and a tap intent, using
 * the default sound and dismissing itself when tapped. On Android 8.0 and later it first registers
 * a high-importance channel with id 110, and the builder names that same id so the notification
 * goes to that channel.
 */
package me.tx.app.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {
    /**
     * largec is a drawable resource decoded to a bitmap for the large icon, and smallc is passed
     * straight on as the small icon id; the notification id is the current time in milliseconds
     * modulo 100000, so ids repeat about every 100 seconds.
     */
    public void show(Context context, String title, String info, int largec, int smallc, PendingIntent pendingIntent) {
        //获取NotificationManager实例
        NotificationManager notifyManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        //Android 8.0后使用通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "110";
            String CHANNEL_ONE_NAME = "提示";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel whose id already exists adds no second channel, so this runs on
            // every call.
            notifyManager.createNotificationChannel(notificationChannel);
        }

        //获取NotificationCompat.Builder实例，注意第二个参数要和创建通道时的一样
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "110")
                //设置大标题
                .setContentTitle(title)
                //设置内容
                .setContentText(info)
                //设置大图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largec))
                //设置小图标
                .setSmallIcon(smallc)
                //设置通知发生的时间
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                //设置通知点击事件
                .setContentIntent(pendingIntent)
                //设置默认铃声
                .setDefaults(Notification.DEFAULT_SOUND);

        //发出通知，以当前时间派生通知id
        notifyManager.notify((int) (System.currentTimeMillis() % 100000), builder.build());
    }

}
