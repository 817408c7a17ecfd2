/*
 * Base for PUT requests whose data reaches sucObj as text, through the string branch of
 * IRequest.deliver.
 */
package me.tx.app.network;

import com.alibaba.fastjson.JSONObject;

import me.tx.app.ui.activity.BaseActivity;

/**
 * sucObj receives {"string": data as text}, or {"string": null} when data is null.
 */
public abstract class IPutString extends IRequest {
    public IPutString(BaseActivity activity) {
        super(activity, "PUT", STRING);
    }

    @Override
    public abstract void sucObj(JSONObject obj);
}
