/*
 * Base for GET requests whose data reaches sucArray; anything other than an array arrives as an
 * empty one.
 */
package me.tx.app.network;

import com.alibaba.fastjson.JSONArray;

import me.tx.app.ui.activity.BaseActivity;

public abstract class IGetArray extends IRequest {
    public IGetArray(BaseActivity activity) {
        super(activity, "GET", ARRAY);
    }

    @Override
    public abstract void sucArray(JSONArray array);
}
