/*
 * Base for POST requests: the body carries the parameters and the data reaches sucObj as an
 * object.
 */
package me.tx.app.network;

import com.alibaba.fastjson.JSONObject;

import me.tx.app.ui.activity.BaseActivity;

public abstract class IPostObject extends IRequest {
    public IPostObject(BaseActivity activity) {
        super(activity, "POST", OBJECT);
    }

    @Override
    public abstract void sucObj(JSONObject obj);
}
