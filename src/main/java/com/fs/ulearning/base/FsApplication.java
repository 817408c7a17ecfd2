/*
 * Runs once per process before any activity. It creates the WeChat API object into the static
 * field api, registers the app id with WeChat, and starts Getui push with GetuiIntentService
 * receiving its messages.
 */
package com.fs.ulearning.base;

import android.app.Application;

import com.fs.ulearning.GetuiIntentService;
import com.igexin.sdk.PushManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sets up the WeChat API and the Getui push service once per process.
 */
public class FsApplication extends Application {
    // Placeholder: the real WeChat app id is not in the code. Replace it with the id registered
    // on the WeChat open platform for this package.
    public static final String WX_APP_ID = "wx0000000000000000";
    // Placeholder too: the app secret of that id, for WeChat's sign-in call (WXEntryActivity).
    public static final String WX_APP_SECRET = "00000000000000000000000000000000";

    /**
     * Static and set in onCreate, so any component of the process can reach it once the
     * application has been created.
     */
    public static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        // The true argument tells the SDK to check the WeChat app's signature.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);

        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, GetuiIntentService.class);
    }
}
