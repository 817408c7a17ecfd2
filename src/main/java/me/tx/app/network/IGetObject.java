/*
 * Base for GET requests that deliver a JSON object to sucObj; the one-argument constructor
 * forwards true to the two-argument one.
 */
package me.tx.app.network;

import com.alibaba.fastjson.JSONObject;

import me.tx.app.ui.activity.BaseActivity;

public abstract class IGetObject extends IRequest {
    public IGetObject(BaseActivity activity) {
        this(activity, true);
    }

    public IGetObject(BaseActivity activity, boolean showLoading) {
        super(activity, "GET", OBJECT);
    }

    @Override
    public abstract void sucObj(JSONObject obj);
}
