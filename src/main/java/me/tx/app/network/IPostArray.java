/*
 * Base for POST requests: the body carries the parameters and the data reaches sucArray as an
 * array.
 */
package me.tx.app.network;

import com.alibaba.fastjson.JSONArray;

import me.tx.app.ui.activity.BaseActivity;

public abstract class IPostArray extends IRequest {
    public IPostArray(BaseActivity activity) {
        super(activity, "POST", ARRAY);
    }

    @Override
    public abstract void sucArray(JSONArray array);
}
