/*
 * Base for DELETE requests whose data is handed to sucObj as a JSON object.
 */
package me.tx.app.network;

import com.alibaba.fastjson.JSONObject;

import me.tx.app.ui.activity.BaseActivity;

public abstract class IDeleteObject extends IRequest {
    public IDeleteObject(BaseActivity activity) {
        super(activity, "DELETE", OBJECT);
    }

    @Override
    public abstract void sucObj(JSONObject obj);
}
