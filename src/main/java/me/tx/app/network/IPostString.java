/*
 * Base for POST requests whose data reaches sucObj as text, through the string branch of
 * IRequest.deliver; the one-argument constructor forwards true to the other one.
 */
package me.tx.app.network;

import com.alibaba.fastjson.JSONObject;

import me.tx.app.ui.activity.BaseActivity;

/**
 * sucObj receives {"string": data as text}, or {"string": null} when data is null.
 */
public abstract class IPostString extends IRequest {
    public IPostString(BaseActivity activity) {
        this(activity, true);
    }

    public IPostString(BaseActivity activity, boolean showLoading) {
        super(activity, "POST", STRING);
    }

    @Override
    public abstract void sucObj(JSONObject obj);
}
