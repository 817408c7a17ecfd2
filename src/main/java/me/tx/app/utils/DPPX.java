/*
 * Converts dp to whole pixels with the display density, rounding half away from zero: 1.5 dp at
 * density 3 gives 5, and −1.5 dp gives −5.
 */
package me.tx.app.utils;

import android.content.Context;

public class DPPX {
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + (dp < 0 ? -0.5f : 0.5f));
    }
}
