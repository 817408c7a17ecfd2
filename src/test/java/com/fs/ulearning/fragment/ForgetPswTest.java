/*
 * Walks the forgot-password flow through the app's own screens against StubServer. openSetPage
 * goes from the login screen's forget button into ForgetActivity. It tries a wrong SMS code and
 * then the right one, and returns once the pager is on page 1, the new-password page. The tests
 * then either finish a reset and check that only the new password logs in, or check the set page's
 * refusals. ForgetActivity's pager moves from page 0 (the code) to page 1 (the new password) to
 * page 2 (done).
 */
package com.fs.ulearning.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.activity.ForgetActivity;
import com.fs.ulearning.activity.LoginActivity;
import com.fs.ulearning.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class ForgetPswTest extends AppTestBase {
    /** From the login screen's 忘记密码 through the code page to the new-password page. */
    static ForgetActivity openSetPage(LoginActivity login, String phone) throws Exception {
        ((PasswordLoginFragment) login.baseFragments.get(0)).forget.performClick();
        // The forget click starts ForgetActivity, and next hands back that instance so its pager
        // and fragments can be driven directly.
        ForgetActivity forget = next(ForgetActivity.class);
        FindPswFragment find = (FindPswFragment) forget.baseFragments.get(0);
        find.input_account.setText(phone);
        String code = LoginTest.sendCode(find.send60, phone);
        // Picks a code that is sure to differ from the real one: if the server sent 000000 the
        // test types 111111, otherwise 000000. The wrong-code path is therefore always taken
        // first.
        find.input_psw.setText(code.equals("000000") ? "111111" : "000000");
        find.ok.performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must leave the pager on page 0.
        assertEquals(0, forget.getCurrentItem());
        find.input_psw.setText(code);
        find.ok.performClick();
        // Only the right code turns the pager to page 1, which callers then fill in.
        waitFor(() -> forget.getCurrentItem() == 1);
        return forget;
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        LoginActivity login = LoginTest.openLogin();
        ForgetActivity forget = openSetPage(login, "13800000001");
        SetPswFragment set = (SetPswFragment) forget.baseFragments.get(1);
        set.input_psw1.setText("newpass88");
        set.input_psw2.setText("newpass88");
        set.ok.performClick();
        // Page 2 is the success page, and its ok button finishes ForgetActivity.
        waitFor(() -> forget.getCurrentItem() == 2);
        ((SetPswOkFragment) forget.baseFragments.get(2)).ok.performClick();
        assertTrue(forget.isFinishing());

        // 12345678 is the seeded password, as setPageRules confirms, and it must now be refused.
        LoginTest.passwordLogin(login, "13800000001", "12345678");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoginTest.passwordLogin(login, "13800000001", "newpass88");
        next(MainActivity.class);
    }

    @Test
    public void setPageRules() throws Exception {
        ForgetActivity forget = openSetPage(LoginTest.openLogin(), "13800000001");
        SetPswFragment set = (SetPswFragment) forget.baseFragments.get(1);
        // Each row holds the first entry, the confirmation and the expected toast. Seven
        // characters is too short, and two eight-character entries one digit apart do not match.
        String[][] cases = {{"1234567", "1234567", "密码应大于8位"}, {"12345678", "12345679", "密码不一致，请重新输入"}};
        for (String[] c : cases) {
            set.input_psw1.setText(c[0]);
            set.input_psw2.setText(c[1]);
            set.ok.performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(1, forget.getCurrentItem());
        // Reads the student record straight from the store: the password is still the seeded one,
        // so no refused attempt changed it.
        assertEquals("12345678", StubServer.start().store.find("students", "phone", "13800000001").getString("password"));
    }
}
