/*
 * Gives the display's aspect ratio for the full-screen player, measured as long side over short
 * side.
 */
package com.fs.ulearning.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen shape helper for the full-screen player.
 */
public class Screen {
    /**
     * Long side / short side of the display, so the answer is the landscape ratio whether or not
     * the rotation has happened yet.
     */
    public float getScreenRatio(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int w = Math.max(dm.widthPixels, dm.heightPixels);
        int h = Math.min(dm.widthPixels, dm.heightPixels);
        // A zero short side would divide by zero, so 1.66 is returned instead. For example, 1920
        // by 1080 gives about 1.78.
        return h == 0 ? 1.66f : (float) w / h;
    }
}
