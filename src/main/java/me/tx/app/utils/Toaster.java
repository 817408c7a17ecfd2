/*
 * Shows Toasty normal toasts, short or long, centred on screen, using the Context given at
 * construction.
 */
package me.tx.app.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

public class Toaster {
    Context context;
    public Toaster(Context context){
        this.context=context;
    }
    public void showToast(String msg) {
        Toast toast = Toasty.normal(context, msg, Toast.LENGTH_SHORT);
        // CENTER with zero offsets puts the toast in the middle of the screen instead of its
        // default place.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showToastLong(String msg) {
        Toast toast = Toasty.normal(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
