/*
 * Base screen whose afterBind hook runs setView and then load, in that order, so load can use
 * views prepared in setView. getHeader adds a token header taken from the stored ModelUserInfo.
 */
package com.fs.ulearning.base;

import java.util.HashMap;
import java.util.Map;

import me.tx.app.ui.activity.BaseActivity;

/**
 * A plain screen: after the layout is bound, setView() and then load().
 */
public abstract class CommonActivity extends BaseActivity {

    /** Initialises the views and fires the first requests. */
    public abstract void setView();

    @Override
    protected void afterBind() {
        setView();
        load();
    }

    /** Every request carries the stored login token. */
    @Override
    public Map<String, String> getHeader() {
        Map<String, String> header = new HashMap<>();
        // The token is read from preferences on every call, so a token saved at login reaches the
        // next request. While logged out it is "".
        header.put("token", new ModelUserInfo().read(this).token);
        return header;
    }
}
