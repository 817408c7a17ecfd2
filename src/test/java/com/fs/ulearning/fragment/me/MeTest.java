/*
 * Robolectric tests for the Me tab: profile and progress display, the feedback form with pictures
 * and its length rules, the teacher page's way to feedback, the hotline call gated on CALL_PHONE,
 * and WeChat binding. openMe, handBack, pictures and pick are public statics so other tests can
 * open the tab and drive the picture picker. pictures must run before the picker starts, because
 * it fills the folder the picker reads and sets stubs.input. pick then takes the started picker
 * and returns its result through handBack. Assertions read the stub server's store to see what the
 * app sent.
 */
package com.fs.ulearning.fragment.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.R;
import com.fs.ulearning.WeChat;
import com.fs.ulearning.activity.MainActivity;
import com.fs.ulearning.activity.home.mygroup.MyGropuActivity;
import com.fs.ulearning.activity.me.SendBackActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.apache.commons.lang3.StringUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

public class MeTest extends AppTestBase {
    /**
     * A new temporary folder for each test holds the picker's pictures and is deleted afterwards.
     */
    @Rule
    public TemporaryFolder input = new TemporaryFolder();


    /** Opens the Me tab through the bottom bar and waits for the study progress. */
    public static MeFragment openMe(MainActivity main) {
        // The me button shows page 3; text in class_info means the study-progress answer has
        // arrived.
        main.findViewById(R.id.me).performClick();
        MeFragment me = (MeFragment) main.baseFragments.get(3);
        waitFor(() -> me.class_info.getText().length() > 0);
        return me;
    }

    /** Hands a finished screen's result back to the screen that started it, as Android would. */
    public static void handBack(Activity host, Activity started) {
        // The started screen's own intent serves as the request, with its result code and result
        // intent, as the framework would deliver on finish.
        shadowOf(host).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** Small pictures for the picker under the folder named by stubs.input; the user allows camera and storage. */
    public static void pictures(TemporaryFolder input, String... names) throws Exception {
        // Each name becomes a copy of the same head.png. A repeated name makes Files.copy throw,
        // because the target already exists. stubs.input points at the folder's root, not at
        // pictures.
        File dir = input.newFolder("pictures");
        for (String name : names) Files.copy(Paths.get("stubs/server/static/head.png"), new File(dir, name).toPath());
        System.setProperty("stubs.input", input.getRoot().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the picture picker the host started (it picks from <stubs.input>/pictures) and hands back its answer. */
    public static void pick(Activity host) {
        // next yields the picker the host started; its result goes back to the host.
        handBack(host, next(ISListActivity.class));
    }

    /** The percentage a ring draws in its middle. */
    static String shown(View ring) {
        StringBuilder text = new StringBuilder();
        // The ring draws into a Canvas that records only drawText calls, so the string is every
        // text the view draws, here its percentage.
        ring.draw(new Canvas() {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                text.append(s);
            }
        });
        return text.toString();
    }

    @Test
    public void overviewShowsProgressAndProfile() throws Exception {
        MeFragment me = openMe(startLoggedIn());
        assertEquals("张三", me.name.getText().toString());
        assertEquals("138****0001", me.phone.getText().toString());
        assertEquals("会计学", me.major.getText().toString());
        assertEquals("绑定微信", me.wx_text.getText().toString());
        // Both rings show the whole part only; 60.8 would read 61% if rounded.
        assertEquals("60% 60%", shown(me.learn_progress) + " " + shown(me.class_progress)); // 60.7 and 60.8
        assertEquals("已学习时长85.0分钟", me.learn_info.getText().toString());
        assertEquals("已学习课程0门", me.class_info.getText().toString());
    }

    @Test
    public void feedbackWithPicturesThenFinishPage() throws Exception {
        pictures(input, "a.png", "b.png");
        MeFragment me = openMe(startLoggedIn());
        me.tsyj.performClick();
        SendBackActivity send = next(SendBackActivity.class);
        CommitSendBackFragment form = (CommitSendBackFragment) send.baseFragments.get(0);
        // Before any pick the picture grid holds a single tile, whose img opens the picker.
        waitFor(() -> form.picture.getChildCount() == 1);
        form.picture.getChildAt(0).findViewById(R.id.img).performClick();
        pick(send);
        // Three items: the two pictures from the folder plus the starting tile.
        assertEquals(3, form.picture.getAdapter().getItemCount());

        // The pingtai choice sends to receiver admin; schoolteacher in the next test sends to
        // school-1.
        form.group.check(R.id.pingtai);
        form.input.setText("视频播放偶尔卡顿");
        form.phone.setText("13800000001");
        form.commit.performClick();
        waitFor(() -> send.viewPager.getCurrentItem() == 1);
        JSONObject kept = StubServer.start().store.list("complaints").getJSONObject(0);
        assertEquals("admin", kept.getString("receiver"));
        assertEquals("视频播放偶尔卡顿", kept.getString("content"));
        assertEquals("13800000001", kept.getString("contact"));
        // The file field holds the uploaded pictures comma-separated, two here.
        assertEquals(2, kept.getString("file").split(",").length);
        ((CommitFinishFragment) send.baseFragments.get(1)).ok.performClick();
        assertTrue(send.isFinishing());
    }

    @Test
    public void feedbackRefusedWithoutTextCappedAt150ToSchool() throws Exception {
        MeFragment me = openMe(startLoggedIn());
        me.tsyj.performClick();
        SendBackActivity send = next(SendBackActivity.class);
        CommitSendBackFragment form = (CommitSendBackFragment) send.baseFragments.get(0);
        // Empty content is refused with a toast, and the pager stays on page 0.
        form.commit.performClick();
        waitFor(() -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, send.viewPager.getCurrentItem());

        // Entering 151 characters raises the 超过字数 toast and leaves the counter at 150/150, and the
        // stored content has exactly 150.
        form.input.setText(StringUtils.repeat("字", 151));
        assertEquals("超过字数", ShadowToast.getTextOfLatestToast());
        assertEquals("150/150", form.limit.getText().toString());
        form.group.check(R.id.schoolteacher);
        Thread.sleep(510); // OneClicklistener ignores a second tap within half a second
        form.commit.performClick();
        waitFor(() -> send.viewPager.getCurrentItem() == 1);
        JSONObject kept = StubServer.start().store.list("complaints").getJSONObject(0);
        assertEquals("school-1", kept.getString("receiver"));
        assertEquals(150, kept.getString("content").length());
    }

    @Test
    public void teacherPageOpensFeedback() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startLoggedIn();
        // The wdbj entry on the home page opens MyGropuActivity. Its angry button shows once its
        // first page has loaded, and tapping it starts SendBackActivity.
        main.baseFragments.get(0).getView().findViewById(R.id.wdbj).performClick();
        MyGropuActivity group = next(MyGropuActivity.class);
        View angry = group.baseFragments.get(0).getView().findViewById(R.id.angry);
        waitFor(() -> angry.getVisibility() == View.VISIBLE);
        angry.performClick();
        next(SendBackActivity.class);
    }

    @Test
    public void hotlineCallsOnlyWithPermission() throws Exception {
        MainActivity main = startLoggedIn();
        MeFragment me = openMe(main);
        me.call.performClick();
        // Without CALL_PHONE the first tap only asks for that permission.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(main).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Thread.sleep(510); // OneClicklistener ignores a second tap within half a second
        me.call.performClick();
        // With the permission held, the second tap starts ACTION_CALL to the hotline, recorded on
        // the application's shadow.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void bindingWeChatFromMe() throws Exception {
        // WeChat.install runs before the app starts. signIn then answers the binding with a code,
        // and the stored student afterwards carries the openId and unionId checked below.
        WeChat.install();
        MainActivity main = startLoggedIn();
        MeFragment me = openMe(main);
        me.wx_bind.performClick();
        WeChat.signIn(main, "wx-code-zhangsan");
        waitFor(() -> me.wx_text.getText().toString().equals("取消绑定"));
        JSONObject student = StubServer.start().store.find("students", "uuid", "stu-1");
        assertEquals("wx-open-zhangsan", student.getString("openId"));
        assertEquals("wx-union-zhangsan", student.getString("unionId"));
    }
}
