/*
 * Shared base for the app's Robolectric tests. Each test gets a freshly reset stub server, and the
 * helpers drive the app the way a user would. Network replies arrive on OkHttp threads and post
 * back to the paused main looper, so waitFor, settle and until alternate between running that
 * looper and sleeping in real time. The navigation helpers take the intents the app queued with
 * startActivity and build those activities themselves, because Robolectric only records them.
 * startLoggedIn chains a login, StartActivity and next into a ready MainActivity.
 */
package com.fs.ulearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.fs.ulearning.activity.MainActivity;
import com.fs.ulearning.activity.StartActivity;
import com.fs.ulearning.base.ModelUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import me.tx.app.network.HttpBuilder;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the local server replacement, fresh data for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Before
    public void startServer() {
        // reset gives each test the server's starting data, so no test sees another's changes.
        StubServer.start().reset();
    }

    /** Replies still on their way land in this test, not while the next one sets up; stubs.input is put back. */
    @After
    public void settleReplies() {
        System.clearProperty("stubs.input");
        settle();
    }

    public static Store store() {
        return StubServer.start().store;
    }

    /** Waits until the app's requests have answered and their replies have run on the main thread. */
    public static void settle() {
        // Counts only calls on the app's shared client; requests made with another client, such as
        // startLoggedIn's, are not waited for.
        waitFor(() -> HttpBuilder.CLIENT.dispatcher().runningCallsCount() == 0);
        // A final idle runs the callbacks the last reply posted after the count reached zero.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run (posted and delayed work, network replies) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) {
        // The limit is 15 s of real time, not looper time. fail's AssertionError is an Error, so
        // it passes the catch below unwrapped; only exceptions from the condition or the sleep get
        // wrapped.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("condition not reached");
                }
                // idle runs only what is due now; delayed posts keep waiting, which is why until
                // advances the clock.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** waitFor with the clock running on, so posted layout passes and frames happen meanwhile. */
    public static void until(Callable<Boolean> condition) {
        waitFor(() -> {
            // Before each check the looper clock moves 20 ms, so delayed runnables and layout
            // passes come due while the loop sleeps in real time.
            idleFor(20);
            return condition.call();
        });
    }

    /** Taps the view showing this text (the action bars build theirs in code, with no id). */
    public static boolean clickText(View v, String text) {
        // The search is depth-first, and hidden views can match. performClick returns false when
        // the matching view has no listener, and the search then continues with later siblings.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The text a view shows: a TextView's own, or that of its visible children, joined by spaces. */
    public static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            // Hidden or gone children add nothing, but the visibility of v itself is not checked.
            String t = child.getVisibility() == View.VISIBLE ? text(child) : "";
            // Empty texts are skipped so no double spaces appear: children "A", "" and "B" give "A
            // B".
            if (!t.isEmpty()) sb.append(sb.length() == 0 ? "" : " ").append(t);
        }
        return sb.toString();
    }

    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    /** The holder of a list's row (the list, or a page's R.id.recycler), scrolled to and laid out. */
    @SuppressWarnings("unchecked")
    public static <H extends RecyclerView.ViewHolder> H row(View page, int position) {
        // A page without R.id.recycler gives null here; the wait below then fails with the
        // NullPointerException wrapped by waitFor.
        RecyclerView list = page instanceof RecyclerView ? (RecyclerView) page : page.findViewById(R.id.recycler);
        until(() -> {
            // Scrolling only requests a layout. The holder appears once until's clock advance has
            // run that pass, so the scroll and lookup repeat until it does.
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return (H) list.findViewHolderForAdapterPosition(position);
    }

    /** Taps tab i of a tab strip: root itself or its R.id.type_tab or R.id.tab. */
    public static void tab(View root, int i) {
        // type_tab is tried before tab. The strip's first child is taken as the row that holds the
        // tab views, so i counts tabs from 0.
        View strip = root.findViewById(R.id.type_tab) != null ? root.findViewById(R.id.type_tab) : root.findViewById(R.id.tab);
        ((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildAt(i).performClick();
        // 100 ms lets the work posted by the tab switch run.
        idleFor(100);
    }

    /** Runs the main looper's clock forward, as the user waiting on a screen. */
    public static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Waits for the app to start an activity and opens it, as Android would. */
    public static <T extends Activity> T next(Class<T> type) {
        // setup takes the activity through create, start and resume and makes its window visible.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** The intent of the screen of this type that the app starts next. */
    public static Intent started(Class<?> type) {
        Intent intent = started();
        // Fails the test when the app opened a different screen than the one expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The intent of the next screen the app starts (a permission request names none: passed over). */
    public static Intent started() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> {
            Intent peek = app.peekNextStartedActivity();
            // Intents without a component are popped and skipped, and the wait goes on for a real
            // screen.
            if (peek != null && peek.getComponent() == null) {
                app.getNextStartedActivity();
                return false;
            }
            return peek != null;
        });
        // peek only looked; this call removes the intent, so the next call sees the one after it.
        return app.getNextStartedActivity();
    }

    /**
     * Logs the student in (13800000001 / 12345678) with the server's login call and keeps the reply
     * as the login screen does, then starts the app: StartActivity's auto-login opens MainActivity.
     */
    public static MainActivity startLoggedIn() throws Exception {
        String body = "{\"loginName\":\"13800000001\",\"pwd\":\"12345678\",\"type\":\"1\",\"appFacility\":\"\",\"code\":\"\"}";
        Request request = new Request.Builder().url(API.LOGIN)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).build();
        // Runs synchronously on a plain OkHttpClient, so the app's client and headers play no
        // part. A reply without "data" fails with a NullPointerException.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSON.parseObject(response.body().string()).getJSONObject("data").toJavaObject(ModelUserInfo.class)
                    .save(RuntimeEnvironment.getApplication());
        }
        Robolectric.buildActivity(StartActivity.class).setup();
        // Advances the clock so StartActivity's posted or delayed work runs; next then waits for
        // the MainActivity intent.
        idleFor(2000);
        return next(MainActivity.class);
    }
}
