/*
 * Stores and reads strings in the private "share_getter" preferences. Write uses apply, so Read
 * sees the new value at once while the disk write finishes in the background.
 */
package me.tx.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small SharedPreferences wrapper; Read returns "" for a missing key.
 */
public class ShareGetter {
    SharedPreferences sp;

    public ShareGetter(Context context) {
        sp = context.getSharedPreferences("share_getter", Context.MODE_PRIVATE);
    }

    public void Write(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String Read(String key) {
        return sp.getString(key, "");
    }
}
