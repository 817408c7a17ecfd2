/*
 * Base for PUT requests: the body carries the parameters and the data reaches sucObj as an object.
 */
package me.tx.app.network;

import com.alibaba.fastjson.JSONObject;

import me.tx.app.ui.activity.BaseActivity;

public abstract class IPutObject extends IRequest {
    public IPutObject(BaseActivity activity) {
        super(activity, "PUT", OBJECT);
    }

    @Override
    public abstract void sucObj(JSONObject obj);
}
