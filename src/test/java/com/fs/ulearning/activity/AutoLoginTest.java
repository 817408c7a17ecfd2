/*
 * Checks the app's start-up path with a saved login. A valid login reaches MainActivity with four
 * tabs. A token the stub server refuses, or a saved login with unfinished first-login steps, sends
 * the user back to LoginActivity and clears the saved token. saveLogin writes the login state
 * directly, and startExpectingLogin runs StartActivity and asserts the redirect.
 */
package com.fs.ulearning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.base.ModelUserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AutoLoginTest extends AppTestBase {
    @Test
    public void savedLoginOpensMainWithFourTabs() throws Exception {
        MainActivity main = startLoggedIn();
        assertEquals(4, main.baseFragments.size());
        ModelUserInfo user = new ModelUserInfo().read(main);
        // These values come from the stub server's login reply, which startLoggedIn saved.
        assertEquals("major-kj", user.major.uuid);
        assertTrue(user.manyMajor);
    }

    /** A saved login as the login screen keeps it, with the given token and flags. */
    static void saveLogin(String token, boolean isFirst, boolean isFrontCardImg) {
        ModelUserInfo user = new ModelUserInfo();
        user.token = token;
        user.isFirst = isFirst;
        user.isFrontCardImg = isFrontCardImg;
        user.major.uuid = "major-kj";
        user.save(RuntimeEnvironment.getApplication());
    }

    static void startExpectingLogin() {
        Robolectric.buildActivity(StartActivity.class).setup();
        // The clock advance lets StartActivity's delayed work run before the LoginActivity intent
        // is awaited.
        idleFor(2000);
        next(LoginActivity.class);
        assertTrue(new ModelUserInfo().read(RuntimeEnvironment.getApplication()).token.isEmpty());
    }

    @Test
    public void refusedTokenReturnsToLoginWithServerMessage() {
        // The toast checked below carries the server's own text for a refused token.
        saveLogin("expired-token", false, true);
        startExpectingLogin();
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unfinishedFirstLoginIsNotResumed() {
        // Each flag is tried alone: first isFirst true, then isFrontCardImg false. Both lead to
        // login, and neither shows a toast, unlike the refused token.
        saveLogin("any", true, true);
        startExpectingLogin();
        saveLogin("any", false, false);
        startExpectingLogin();
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
