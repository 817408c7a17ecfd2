/*
 * Base for list screens that only adds the token header, read from the stored ModelUserInfo on
 * each call. T is the row holder type passed through to BaseRefreshRecyclerActivity.
 */
package com.fs.ulearning.base;

import java.util.HashMap;
import java.util.Map;

import me.tx.app.ui.activity.BaseRefreshRecyclerActivity;
import me.tx.app.ui.widget.EmptyHolder;

/**
 * A list screen; the list set-up and the first load come from BaseRefreshRecyclerActivity.
 */
public abstract class CommonRecyclerActivity<T extends EmptyHolder> extends BaseRefreshRecyclerActivity<T> {

    @Override
    public Map<String, String> getHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("token", new ModelUserInfo().read(this).token);
        return header;
    }
}
