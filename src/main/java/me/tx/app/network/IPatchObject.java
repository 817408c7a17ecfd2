package me.tx.app.network;

import com.alibaba.fastjson.JSONObject;

import me.tx.app.ui.activity.BaseActivity;

public abstract class IPatchObject extends IRequest {
    public IPatchObject(BaseActivity activity) {
        this(activity, true);
    }

    public IPatchObject(BaseActivity activity, boolean showLoading) {
        super(activity, showLoading, "PATCH", OBJECT);
    }

    @Override
    public abstract void sucObj(JSONObject obj);
}
