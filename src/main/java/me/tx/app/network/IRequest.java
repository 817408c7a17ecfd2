/*
 * Holds everything a request needs besides its URL and parameters: the method, the body kind, the
 * expected data shape and the activity. reply() and error() receive the outcome. Both switch to
 * the activity's main thread, and each ends in exactly one call to a success method or to failed.
 */
package me.tx.app.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import me.tx.app.ui.activity.BaseActivity;

/**
 * Common base of the eleven request callbacks. It carries the HTTP method, the body form and
 * what kind of data the success callback expects, and delivers the reply on the main thread.
 */
public abstract class IRequest {
    /**
     * Shape codes read by deliver; any value other than ARRAY or STRING takes the object branch.
     */
    static final int OBJECT = 0;
    static final int ARRAY = 1;
    static final int STRING = 2;

    BaseActivity activity;
    String method;
    int dataType;
    /**
     * Read by HttpBuilder.build, so changeJF must be called before the request is built.
     */
    HttpBuilder.JSON_FORM jsonForm = HttpBuilder.JSON_FORM.JSON;

    IRequest(BaseActivity activity, String method, int dataType) {
        this.activity = activity;
        this.method = method;
        this.dataType = dataType;
    }

    public void changeJF(HttpBuilder.JSON_FORM jsonForm) {
        this.jsonForm = jsonForm;
    }

    public void sucObj(JSONObject obj) {
    }

    public void sucArray(JSONArray array) {
    }

    public abstract void failed(String code, String msg);

    /**
     * Reads the envelope {"code","message","data"} on the calling thread, then calls back on the
     * main thread: code "0" goes to the success method of the family, anything else to failed.
     * A reply whose screen is already destroyed is dropped.
     */
    void reply(String body, boolean httpOk, int httpCode) {
        final IData iData;
        try {
            iData = IData.parse(body);
        } catch (Exception e) {
            // A body that won't parse is reported as a parse failure when the HTTP status was
            // fine. Otherwise it is a server error that carries the status, e.g. "(500)".
            error(httpOk ? "数据解析失败" : "服务器错误(" + httpCode + ")");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs rather than when it is posted, so a screen closed in
                // between gets no callback.
                if (activity.isDestroyed()) {
                    return;
                }
                if ("0".equals(iData.code)) {
                    deliver(iData.data);
                } else {
                    // A missing code becomes "-1" and a missing message becomes a fixed default,
                    // so failed never receives null.
                    failed(iData.code == null ? "-1" : iData.code,
                            iData.getMessage() == null ? "请求失败" : iData.getMessage());
                }
            }
        });
    }

    /** Transport or parse failure, reported as code "-1". */
    void error(final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isDestroyed()) {
                    failed("-1", msg);
                }
            }
        });
    }

    void deliver(Object data) {
        switch (dataType) {
            case ARRAY:
                // Example: data [1,2] reaches sucArray as it is, while {"a":1} or null arrives as
                // an empty array.
                sucArray(data instanceof JSONArray ? (JSONArray) data : new JSONArray());
                break;
            case STRING:
                // String families get {"string": data as text}, null stays null
                JSONObject obj = new JSONObject();
                // Example: "abc" stays "abc", {"a":1} becomes the text {"a":1}, and the number 5
                // becomes "5".
                obj.put("string", data == null ? null : data instanceof String ? data : JSON.toJSONString(data));
                sucObj(obj);
                break;
            default:
                // Object families get an empty object, never null, when data is missing or is not
                // an object.
                sucObj(data instanceof JSONObject ? (JSONObject) data : new JSONObject());
        }
    }
}
