/*
 * Drives the message centre end to end against the stub server: opening it from the home screen,
 * reading rows on each type page, opening a message, deleting one, and receiving Getui pushes.
 * openMessages and page are helpers that both tests share. push puts a message into the stub store
 * before handing a payload to GetuiIntentService, so the app finds the message when it reloads.
 * notification then finds the posted notification by its title. The assertions rely on the
 * messages already held in the stub store.
 */
package com.fs.ulearning.fragment.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.GetuiIntentService;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.MainActivity;
import com.fs.ulearning.activity.home.message.MessageDetailActivity;
import com.fs.ulearning.fragment.home.HomeTest;
import com.fs.ulearning.holder.MessageHolder;
import com.igexin.sdk.GTIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

public class MessageTest extends AppTestBase {
    static MessageActivity openMessages() throws Exception {
        MainActivity main = HomeTest.startAllowed();
        main.findViewById(R.id.wdxx).performClick();
        return next(MessageActivity.class);
    }

    /**
     * Takes the type pages from the MessageFragment in R.id.container by index. Pushed station
     * messages show up on page 1, so that page holds the station type.
     */
    static View page(MessageActivity messages, int type) {
        return ((MessageFragment) messages.getSupportFragmentManager().findFragmentById(R.id.container)).getBaseFragments().get(type).getView();
    }

    @Test
    public void messagesListByTypeOpenMarksReadAndDelete() throws Exception {
        MessageActivity messages = openMessages();
        MessageHolder unread = row(page(messages, 0), 0);
        assertEquals("系统维护通知", unread.title.getText().toString());
        assertEquals("2024-05-20", unread.time.getText().toString());
        assertEquals("系统管理员", unread.user.getText().toString());
        assertEquals(View.VISIBLE, unread.read.getVisibility());
        MessageHolder read = row(page(messages, 0), 1);
        assertEquals(View.INVISIBLE, read.read.getVisibility());
        assertEquals("学习中心开放时间调整", ((MessageHolder) row(page(messages, 1), 0)).title.getText().toString());

        unread.v.performClick();
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        waitFor(() -> text(detail.findViewById(R.id.title)).equals("系统维护通知"));
        assertEquals("系统将于本周六 22:00-24:00 进行维护，届时暂停服务。", text(detail.findViewById(R.id.info)).trim());
        assertEquals("系统管理员", text(detail.findViewById(R.id.second_info)));
        detail.finish();
        // Robolectric does not deliver a result when the detail finishes, so this hands the
        // started intent back with resultCode 0 (RESULT_CANCELED) and no data. The list must then
        // reload and show the opened message as read.
        shadowOf(messages).receiveResult(detail.getIntent(), 0, null);
        waitFor(() -> ((MessageHolder) row(page(messages, 0), 0)).read.getVisibility() == View.INVISIBLE);

        ((MessageHolder) row(page(messages, 0), 1)).delete.performClick();
        // Deleting the second row leaves one item, which means page 0 started with exactly two
        // messages.
        waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) page(messages, 0).findViewById(R.id.recycler)).getAdapter().getItemCount() == 1);
        // The record must also be gone from the stub store, which proves the delete reached the
        // server and not only the adapter.
        assertEquals(null, StubServer.start().store.find("messages", "id", "1002"));
    }

    /**
     * The id and title go into the JSON without escaping, so they must not contain quotes. The id
     * needs at least four characters, because its fourth sets the day: "1006" gives 2024-05-26, so
     * each later id carries a later date.
     */
    static void push(String id, String title) {
        // the school sends a station message, then pushes it through Getui
        StubServer.start().store.list("messages").add(JSON.parseObject("{\"id\":\"" + id + "\",\"studentUuid\":\"stu-1\",\"type\":\"station\","
                + "\"title\":\"" + title + "\",\"content\":\"<p>" + title + "</p>\",\"created_at\":\"2024-05-2" + id.charAt(3) + "T09:00:00\",\"sender_name\":\"海淀学习中心\",\"read\":false}"));
        String payload = "{\"message_id\":\"" + id + "\",\"type\":\"station\",\"body\":\"" + title + "\",\"content\":\"" + title + "\"}";
        Intent intent = new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8));
        // handleIntent runs the service's onHandleIntent directly on the test thread. idleFor then
        // gives the app time to react.
        Robolectric.buildIntentService(GetuiIntentService.class, intent).create().handleIntent();
        idleFor(10);
    }

    /**
     * Returns the first notification whose content title equals the text, and fails the test when
     * there is none.
     */
    static Notification notification(String title) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (title.equals(shadowOf(n).getContentTitle().toString())) return n;
        }
        throw new AssertionError("no notification " + title);
    }

    @Test
    public void pushPostsNotificationRefreshesOpenListAndOpensMessage() throws Exception {
        MessageFragment.open = null; // a fresh process: no message centre shown yet
        MainActivity main = HomeTest.startAllowed();
        push("1006", "学习中心搬迁");
        // The notification must be posted even though no message centre is open.
        notification("学习中心搬迁");

        main.findViewById(R.id.wdxx).performClick();
        MessageActivity messages = next(MessageActivity.class);
        assertEquals("学习中心搬迁", ((MessageHolder) row(page(messages, 1), 0)).title.getText().toString());
        // A second push while the list is open must refresh it in place and put the newer message
        // at the top.
        push("1007", "周末停课通知");
        waitFor(() -> text(((MessageHolder) row(page(messages, 1), 0)).title).equals("周末停课通知"));

        // Sending the notification's PendingIntent stands for tapping it. The message must open
        // and be marked read in the store.
        notification("周末停课通知").contentIntent.send();
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        waitFor(() -> text(detail.findViewById(R.id.title)).equals("周末停课通知"));
        assertEquals(true, StubServer.start().store.find("messages", "id", "1007").getBooleanValue("read"));
    }
}
