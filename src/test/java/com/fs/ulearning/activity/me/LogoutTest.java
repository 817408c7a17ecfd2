/*
 * Logs out from the My Info screen and checks that login state is cleared on the device and on the
 * server. Storage permissions are granted, the logged-in main screen opens, the Me tab leads to My
 * Info, and the quit result is handed back to the main screen, which then opens the login screen
 * and finishes.
 */
package com.fs.ulearning.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.LoginActivity;
import com.fs.ulearning.activity.MainActivity;
import com.fs.ulearning.base.ModelBaseInfo;
import com.fs.ulearning.base.ModelUserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

public class LogoutTest extends AppTestBase {
    @Test
    public void logoutFromMyInfoClearsLoginAndShowsLoginScreen() throws Exception {
        // granted, so Main's update check asks for nothing and only the app's screens are started
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startLoggedIn();
        // The token is read before logout so the server's token table can be checked for it
        // afterwards.
        String token = new ModelUserInfo().read(main).token;
        main.findViewById(R.id.me).performClick();
        assertEquals(3, main.getCurrentItem());
        main.baseFragments.get(3).getView().findViewById(R.id.grxx).performClick();
        MyInfoActivity info = next(MyInfoActivity.class);
        assertEquals("张三", info.name.getText().toString());

        info.quit.performClick();
        assertTrue(info.isFinishing());
        // Robolectric does not deliver activity results by itself, so the info screen's result
        // code and intent are passed to main by hand.
        shadowOf(main).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        next(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(new ModelUserInfo().read(main).token.isEmpty());
        assertTrue(new ModelBaseInfo().read(main).studentName.isEmpty());
        // The old token is gone from the server as well as from the device.
        assertFalse(StubServer.start().store.obj("tokens").containsKey(token));
    }
}
