/*
 * Returns the system ANDROID_ID when it is present. Otherwise it generates a random UUID once and
 * keeps it in the private "device_id" preferences, so later calls on the same install return the
 * same value.
 */
package me.tx.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * ANDROID_ID, or a random UUID stored once when the system has none.
 */
public class DeviceId {
    public static String getID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty()) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        id = sp.getString("id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the value is stored before the method returns.
            sp.edit().putString("id", id).commit();
        }
        return id;
    }
}
