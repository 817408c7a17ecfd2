/*
 * Without a saved login, the start screen leads to the login screen, which has two tabs (password
 * and verification code), their fragments in that order, and a notice dialog shown on top.
 */
package com.fs.ulearning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.fragment.CodeLoginFragment;
import com.fs.ulearning.fragment.PasswordLoginFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {
    @Test
    public void withoutSavedLoginStartLeadsToLoginTabsAndNotice() {
        Robolectric.buildActivity(StartActivity.class).setup();
        // Advances the clock so that the start screen's delayed move to login runs.
        idleFor(2000);
        LoginActivity login = next(LoginActivity.class);

        assertEquals(2, login.tab.getTabCount());
        assertEquals("密码登录", login.tab.getTitleView(0).getText().toString());
        assertEquals("验证码登录", login.tab.getTitleView(1).getText().toString());
        assertTrue(login.baseFragments.get(0) instanceof PasswordLoginFragment);
        assertTrue(login.baseFragments.get(1) instanceof CodeLoginFragment);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice != null && notice.isShowing());
    }
}
