// Stand-in for the Getui push SDK's PushManager: keeps a client id generated once per install (in
// SharedPreferences). No push server is reached: a push is delivered by starting the app's
// GTIntentService subclass with the payload extra GTIntentService.EXTRA_PAYLOAD.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "getui_stub";
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * Gives the install its client id if it has none yet.
     */
    public void initialize(Context context) {
        getClientid(context);
    }

    /**
     * Nothing to record: pushes are delivered by starting the service class directly.
     */
    public void registerPushIntentService(Context context, Class<?> service) {
    }

    /**
     * Accepts any non-empty alias; false for an empty one.
     */
    public boolean bindAlias(Context context, String alias) {
        // The SDK reports the outcome later through onReceiveCommandResult; here it is immediate.
        return alias != null && !alias.isEmpty();
    }

    /**
     * 32 hex characters like Getui's ids, made on first use and the same afterwards.
     */
    public String getClientid(Context context) {
        // Never null here; the SDK class gives null until it has registered.
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("client_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("client_id", id).apply();
        }
        return id;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
