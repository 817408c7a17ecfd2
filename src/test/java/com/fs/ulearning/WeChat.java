/*
 * Stands in for the WeChat app in tests. install registers a package carrying the signature
 * constant the SDK holds, so the app's SDK sees WeChat as present. When the app sends a request,
 * request takes the resulting intent from Robolectric's started-activity queue. signIn and paid
 * then build the matching response, and answer starts the app's own wxapi entry activity with it
 * and waits for that screen to finish. The order matters: install runs before the app looks for
 * WeChat, then the app makes its request, then signIn or paid answers it.
 */
package com.fs.ulearning;

import static com.fs.ulearning.AppTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.fs.ulearning.base.FsApplication;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ActivityReflector;

import java.lang.reflect.Field;

/**
 * Plays WeChat, which is not installed here: it is present as far as the SDK looks, takes the
 * request the app sent it and answers to the app's entry screen as WeChat does. Nothing answers
 * unless a test calls signIn or paid.
 */
public class WeChat {
    static final String PACKAGE = "com.tencent.mm";

    /** WeChat's package, signed with the certificate the SDK checks, naming its pay screen. */
    public static void install() throws Exception {
        // Reads the SDK's private constant by reflection, so the package carries exactly the
        // signature value stored in the SDK.
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PACKAGE + ".PayScreen");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * The user signs in to WeChat with the account this code is issued for: WeChat's screen covers
     * the app's, answers the sign-in request and the user is back on the app's screen.
     */
    public static void signIn(Activity under, String code) throws Exception {
        // Reads the request first, so the app must already have started WeChat. The transaction
        // and state are copied into the reply unchanged.
        SendAuth.Req req = new SendAuth.Req(request());
        // Pausing the app's screen before the reply and resuming it afterwards reproduces WeChat
        // covering the screen and the user coming back.
        reflector(ActivityReflector.class, under).performPause();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.transaction = req.transaction;
        resp.state = req.state;
        resp.code = code;
        answer("WXEntryActivity", resp);
        reflector(ActivityReflector.class, under).performResume(false, "back from WeChat");
    }

    /** The user pays in WeChat: WeChat answers the pay request as paid. */
    public static void paid() throws Exception {
        PayReq req = new PayReq();
        // The request's fields are read back from the intent extras. Only transaction and prepayId
        // are copied into the reply, and no error code is set.
        req.fromBundle(request());
        PayResp resp = new PayResp();
        resp.transaction = req.transaction;
        resp.prepayId = req.prepayId;
        // Unlike signIn, this does not pause and resume the app's screen around the answer.
        answer("WXPayEntryActivity", resp);
    }

    /** Waits for the app to start WeChat and returns what it asked. */
    static Bundle request() {
        Intent intent = AppTestBase.started();
        // Fails unless the next started intent targets WeChat's package; the extras hold the
        // request as the SDK wrote it.
        assertEquals(PACKAGE, intent.getComponent().getPackageName());
        return intent.getExtras();
    }

    /**
     * Starts the app's entry screen of this name (under <package>.wxapi, exported) with WeChat's
     * answer, signed as the SDK checks, and waits until it closes.
     */
    static void answer(String entry, BaseResp resp) throws Exception {
        Bundle extras = new Bundle();
        // The response fields travel as extras, and the extras added below identify the sender.
        resp.toBundle(extras);
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The content URI carries the app's own WeChat app id. The same string, the SDK version
        // and the package feed the CHECK_SUM value.
        String content = "weixin://sendresp?appid=" + FsApplication.WX_APP_ID;
        Intent intent = new Intent().setClassName(app, app + ".wxapi." + entry).putExtras(extras)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, PACKAGE)
                .putExtra(ConstantsAPI.CHECK_SUM, b.a(content, Build.SDK_INT, PACKAGE))
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // getActivityInfo throws NameNotFoundException when the manifest declares no such entry
        // screen. exported must be true because WeChat, a different app, starts it.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        assertTrue(info.exported);
        Activity screen = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
        // Runs the main looper until the entry screen reports that it is finishing, and fails
        // after 15 s if it never does.
        waitFor(screen::isFinishing);
    }
}
