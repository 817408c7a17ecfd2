/*
 * Handles Getui push callbacks. A data message first triggers a GT_MESSAGE broadcast. Its payload
 * is then parsed as JSON, and a notification is shown that opens MessageDetailActivity with the
 * message id and a numeric type. When a notification arrives, GT_MESSAGE is broadcast; when one is
 * clicked, CLICK_MESSAGE is broadcast. The remaining callbacks are left empty.
 */
package com.fs.ulearning;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.activity.home.message.MessageDetailActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import me.tx.app.utils.NotificationHelper;

public class GetuiIntentService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    public PendingIntent openActivityIntent(Context context, Intent intent) {
        // The activity is started from a service context rather than an activity, so Android
        // requires the new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // One request code per message: with a shared code every notification would reuse the
        // first PendingIntent and open the first message.
        return PendingIntent.getActivity(
                context, intent.getStringExtra("id").hashCode(), intent, 0);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The broadcast carries only an action and no extras, and it is sent before parsing, so
        // listeners are notified even if the payload turns out to be malformed.
        Intent intent = new Intent();
        intent.setAction("GT_MESSAGE");
        this.sendBroadcast(intent);
        byte[] payload = msg.getPayload();

        // Decodes the bytes with the platform default charset, which is UTF-8 on Android.
        String msgInfo = new String(payload);
        JSONObject extraInfo = JSON.parseObject(msgInfo);
        Intent intentMessage = new Intent(context, MessageDetailActivity.class);
        // message_id must be present, because openActivityIntent hashes the "id" extra to get the
        // request code.
        intentMessage.putExtra("id", extraInfo.getString("message_id"));
        // Maps the type text to the "type" extra: system becomes 0, station 1, college 2 and
        // question 3. Any other text leaves "type" unset.
        switch (extraInfo.getString("type")) {
            case "system":
                intentMessage.putExtra("type", 0);
                break;
            case "station":
                intentMessage.putExtra("type", 1);
                break;
            case "college":
                intentMessage.putExtra("type", 2);
                break;
            case "question":
                intentMessage.putExtra("type", 3);
                break;
        }
        NotificationHelper notificationHelper = new NotificationHelper();
        // Passes the payload's body and content fields, the two push icons, and a pending intent
        // that opens this message's detail screen.
        notificationHelper.show(context, extraInfo.getString("body"), extraInfo.getString("content"), R.drawable.push, R.drawable.push_small, openActivityIntent(context, intentMessage));
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // Arrival only sends the broadcast; no notification is built here.
        Intent intent = new Intent();
        intent.setAction("GT_MESSAGE");
        this.sendBroadcast(intent);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        // A click only broadcasts CLICK_MESSAGE; this method opens no screen.
        Intent intent = new Intent();
        intent.setAction("CLICK_MESSAGE");
        this.sendBroadcast(intent);
    }

}
