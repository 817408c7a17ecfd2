/*
 * Tests the login screen and provides helpers that other tests reuse. openLogin boots
 * StartActivity without a saved login and returns the LoginActivity with its opening dialog
 * dismissed and the agreement ticked. passwordLogin fills and taps the password tab, and sendCode
 * reads the SMS code that StubServer writes to a file. The tests cover logging in by phone and
 * password, by ID number and by SMS code, refusals, WeChat sign-in and the contact dialog. Results
 * are checked through toasts, started activities, saved user info and the StubServer store.
 */
package com.fs.ulearning.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.R;
import com.fs.ulearning.WeChat;
import com.fs.ulearning.activity.LoginActivity;
import com.fs.ulearning.activity.MainActivity;
import com.fs.ulearning.activity.StartActivity;
import com.fs.ulearning.base.ModelUserInfo;

import me.tx.app.utils.CodeText60;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubserver.StubServer;

public class LoginTest extends AppTestBase {
    /** Starts the app without a saved login, accepts the notice and ticks the agreement box. */
    public static LoginActivity openLogin() {
        // setup runs StartActivity through resume. idleFor(2000) then lets two seconds of looper
        // time pass before the LoginActivity it leads to is picked up.
        Robolectric.buildActivity(StartActivity.class).setup();
        idleFor(2000);
        LoginActivity login = next(LoginActivity.class);
        // The latest dialog here is the one the login screen opened with, and its ok button closes
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);
        return login;
    }

    /** Types an account and password on the password tab and taps 登录. */
    public static void passwordLogin(LoginActivity login, String account, String pwd) {
        // Index 0 of baseFragments is the password tab, and index 1 is the SMS code tab.
        PasswordLoginFragment page = (PasswordLoginFragment) login.baseFragments.get(0);
        page.input_account.setText(account);
        page.input_psw.setText(pwd);
        page.login.performClick();
    }

    /** Taps 获取验证码 and reads the code the server replacement "sent", from target/stub-sms.txt. */
    public static String sendCode(CodeText60 send60, String phone) throws Exception {
        Path sms = Paths.get("target/stub-sms.txt");
        // Removing any old file first means the code read below can only come from this tap, not
        // from an earlier test.
        Files.deleteIfExists(sms);
        send60.performClick();
        // The file counts only once its text ends with a newline, so a half-written line is never
        // parsed.
        waitFor(() -> Files.exists(sms) && new String(Files.readAllBytes(sms), StandardCharsets.UTF_8).endsWith("\n"));
        // The first line holds the phone and the code separated by a space. The phone is checked
        // against the one typed, and the code is returned.
        String[] line = Files.readAllLines(sms, StandardCharsets.UTF_8).get(0).split(" ");
        assertEquals(phone, line[0]);
        return line[1];
    }

    static int tokens() {
        // Size of the store's tokens object. wrongPasswordOrNoAgreementLogsNobodyIn compares it
        // before and after to show no login was issued.
        return StubServer.start().store.obj("tokens").size();
    }

    @Test
    public void passwordLoginByPhoneOpensMain() {
        passwordLogin(openLogin(), "13800000001", "12345678");
        // MainActivity comes up with its four pages.
        assertEquals(4, next(MainActivity.class).baseFragments.size());
    }

    @Test
    public void accountLengthPicksLoginType() {
        LoginActivity login = openLogin();
        PasswordLoginFragment page = (PasswordLoginFragment) login.baseFragments.get(0);
        // 12 characters: neither a phone number nor an ID number, the button stays off
        page.input_account.setText("138000000011");
        page.input_psw.setText("12345678");
        assertFalse(page.login.hasOnClickListeners());
        // 18 characters log in as an ID number (type "0")
        passwordLogin(login, "110101199001011234", "12345678");
        next(MainActivity.class);
    }

    @Test
    public void wrongPasswordOrNoAgreementLogsNobodyIn() {
        LoginActivity login = openLogin();
        int before = tokens();
        passwordLogin(login, "13800000001", "wrongpass");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((CheckBox) login.findViewById(R.id.agree)).setChecked(false);
        passwordLogin(login, "13800000002", "12345678");
        // This toast is asserted without waiting, so the missing agreement is caught before any
        // reply could come.
        assertEquals("请同意用户协议和使用条款", ShadowToast.getTextOfLatestToast());
        // Half a second is allowed for any request to land. An unchanged token count and no
        // started activity then show that neither attempt logged in.
        idleFor(500);
        assertEquals(before, tokens());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity login = openLogin();
        // The tab's title view carries no click listener itself, so the loop climbs its parents to
        // the view that does.
        View tab = ((CommonTabLayout) login.findViewById(R.id.tab)).getTitleView(1);
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        assertEquals(1, login.getCurrentItem());
        CodeLoginFragment page = (CodeLoginFragment) login.baseFragments.get(1);
        page.input_account.setText("13800000001");
        String code = sendCode(page.send60, "13800000001");
        // The countdown label reads 60秒 right after the send and 59秒 after one second of looper
        // time.
        assertEquals("60秒", page.send60.getText().toString());
        idleFor(1000);
        assertEquals("59秒", page.send60.getText().toString());

        // Same trick as the forget flow: a code sure to be wrong is tried first.
        page.input_psw.setText(code.equals("000000") ? "111111" : "000000");
        page.login.performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        page.input_psw.setText(code);
        page.login.performClick();
        next(MainActivity.class);
        // Once a full 60 seconds have passed, the send button is back to its 获取验证码 label.
        idleFor(60000);
        assertEquals("获取验证码", page.send60.getText().toString());
    }

    @Test
    public void weChatAndContactFromLoginTabs() {
        LoginActivity login = openLogin();
        PasswordLoginFragment psw = (PasswordLoginFragment) login.baseFragments.get(0);
        psw.wx.performClick();
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts means the next assertion can only pass on a new toast from the code
        // tab's own wx button.
        ShadowToast.reset();
        ((CodeLoginFragment) login.baseFragments.get(1)).wx.performClick();
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());

        psw.contact.performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        assertTrue(contact.isShowing());
        contact.findViewById(R.id.ok).performClick();
        assertFalse(contact.isShowing());
        // Confirming the contact dialog closes it and starts a dial intent.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
    }

    @Test
    public void weChatSignInOfTheAccountBoundTo13800000001OpensMain() throws Exception {
        // 13800000001 has bound the WeChat account this code is issued for
        JSONObject wx = StubServer.start().store.obj("wechatCodes").getJSONObject("wx-code-zhangsan");
        // Copies the openid and unionid that belong to this code onto the student with phone
        // 13800000001, so a sign-in with it matches that student.
        StubServer.start().store.find("students", "phone", "13800000001")
                .fluentPut("openId", wx.getString("openid")).put("unionId", wx.getString("unionid"));
        // In weChatAndContactFromLoginTabs, where install is not called, the wx buttons stop at
        // the not-installed toast.
        WeChat.install();
        LoginActivity login = openLogin();
        ((PasswordLoginFragment) login.baseFragments.get(0)).wx.performClick();
        WeChat.signIn(login, "wx-code-zhangsan");
        next(MainActivity.class);
        // The user info saved after sign-in carries the bound student's phone.
        assertEquals("13800000001", new ModelUserInfo().read(login).phone);
    }

    @Test
    public void weChatSignInOfAnUnboundAccountAsksToBindItFirst() throws Exception {
        WeChat.install();
        LoginActivity login = openLogin();
        // The dialog open at this point is kept, so the wait below can tell when a different
        // dialog appears.
        Dialog notice = ShadowDialog.getLatestDialog();
        ((CodeLoginFragment) login.baseFragments.get(1)).wx.performClick();
        WeChat.signIn(login, "wx-code-wangwu");
        waitFor(() -> ShadowDialog.getLatestDialog() != notice);
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind.isShowing());
        assertEquals("微信未绑定账号", ((TextView) bind.findViewById(R.id.title)).getText().toString());
        // No unionId is saved for an account that is not bound.
        assertEquals("", new ModelUserInfo().read(login).unionId);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void smsCodeForAnUnregisteredPhoneShowsTheServersAnswer() {
        CodeLoginFragment page = (CodeLoginFragment) openLogin().baseFragments.get(1);
        page.input_account.setText("13900000000");
        page.send60.performClick();
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
    }
}
