package me.tx.app.network;

import com.alibaba.fastjson.JSONObject;

import me.tx.app.ui.activity.BaseActivity;

/**
 * sucObj receives {"string": data as text}, or {"string": null} when data is null.
 */
public abstract class IPutString extends IRequest {
    public IPutString(BaseActivity activity) {
        this(activity, true);
    }

    public IPutString(BaseActivity activity, boolean showLoading) {
        super(activity, showLoading, "PUT", STRING);
    }

    @Override
    public abstract void sucObj(JSONObject obj);
}
