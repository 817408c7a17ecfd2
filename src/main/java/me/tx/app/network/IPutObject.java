package me.tx.app.network;

import com.alibaba.fastjson.JSONObject;

import me.tx.app.ui.activity.BaseActivity;

public abstract class IPutObject extends IRequest {
    public IPutObject(BaseActivity activity) {
        this(activity, true);
    }

    public IPutObject(BaseActivity activity, boolean showLoading) {
        super(activity, showLoading, "PUT", OBJECT);
    }

    @Override
    public abstract void sucObj(JSONObject obj);
}
