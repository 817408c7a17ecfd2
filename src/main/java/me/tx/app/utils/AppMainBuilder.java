/*
 * Stores the Context it is given; calling init does no work.
 */
package me.tx.app.utils;

import android.content.Context;

public class AppMainBuilder {
    Context context;
    public AppMainBuilder(Context context){
        this.context=context;
    }

    public void init() {
    }
}
