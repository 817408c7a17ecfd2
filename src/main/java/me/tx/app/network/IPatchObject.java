/*
 * Base for PATCH requests: the parameters go in the body and the data reaches sucObj as an object.
 */
package me.tx.app.network;

import com.alibaba.fastjson.JSONObject;

import me.tx.app.ui.activity.BaseActivity;

public abstract class IPatchObject extends IRequest {
    public IPatchObject(BaseActivity activity) {
        super(activity, "PATCH", OBJECT);
    }

    @Override
    public abstract void sucObj(JSONObject obj);
}
