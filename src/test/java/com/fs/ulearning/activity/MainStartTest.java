/*
 * Robolectric tests of what `MainActivity` does at start-up for a logged-in student. With a newer
 * server version it offers an update, it stores the push client id on the student record, and it
 * asks to bind WeChat. The second test leaves the server version unchanged and checks that no
 * further activity is started once the app's HTTP calls have drained.
 */
package com.fs.ulearning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.R;
import com.igexin.sdk.PushManager;
import com.cretin.www.cretinautoupdatelibrary.utils.UpdateDialogActivity;

import me.tx.app.network.HttpBuilder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class MainStartTest extends AppTestBase {
    @Test
    public void startUpOffersUpdateBindsPushAndAsksToBindWeChat() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Raises the server's `versionCode` to 139 before start-up, so the version check sees a
        // newer release.
        StubServer.start().store.obj("appVersion").put("versionCode", 139);
        MainActivity main = startLoggedIn();

        // The dialog captured here is whatever was showing before the update screen opened. The
        // later assertion uses it to prove the "new version" dialog is a different one.
        Dialog offer = ShadowDialog.getLatestDialog();
        next(UpdateDialogActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("发现新版本", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        JSONObject student = StubServer.start().store.find("students", "uuid", "stu-1");
        // The stored `clientId` starts empty, and the wait ends once the app has posted its push
        // client id.
        waitFor(() -> !student.getString("clientId").isEmpty());
        assertEquals(PushManager.getInstance().getClientid(main), student.getString("clientId"));

        Dialog notice = null;
        // The WeChat notice is found as a shown dialog that has both `ok` and `no` views. If
        // several match, the last one wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.ok) != null && d.findViewById(R.id.no) != null) notice = d;
        }
        assertNotNull(notice);
        notice.findViewById(R.id.ok).performClick();
        assertFalse(notice.isShowing());
        // No WeChat client is installed under Robolectric, so accepting only closes the dialog and
        // shows the not-installed toast.
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noOfferWhenServerVersionIsNotNewer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startLoggedIn();
        // Waits until the shared OkHttp client has no running calls, so the version check has
        // answered. `idleFor(0)` then runs the main-thread work that answer posted.
        waitFor(() -> HttpBuilder.CLIENT.dispatcher().runningCallsCount() == 0);
        idleFor(0);
        // `getNextStartedActivity` returns null here, so neither the update screen nor any other
        // activity was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
