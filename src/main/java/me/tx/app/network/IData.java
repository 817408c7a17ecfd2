/*
 * Holds the decoded reply envelope: parse fills it from the raw body, and the request callback
 * then reads its code, message and data.
 */
package me.tx.app.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * The reply envelope {"code":"0","message":"...","data":...}; code "0" is success.
 */
public class IData {
    public String code;
    String message;
    Object data;

    public String getMessage() {
        return message;
    }

    /** data as raw JSON text, null when absent */
    public String getData() {
        return data == null ? null : JSON.toJSONString(data);
    }

    public static IData parse(String body) {
        // Empty input yields null, which is turned into an exception here; malformed text throws
        // from fastjson itself, so callers catch both the same way.
        JSONObject obj = JSON.parseObject(body);
        if (obj == null) {
            throw new JSONException("empty reply");
        }
        IData iData = new IData();
        iData.code = obj.getString("code");
        iData.message = obj.getString("message");
        iData.data = obj.get("data");
        return iData;
    }
}
