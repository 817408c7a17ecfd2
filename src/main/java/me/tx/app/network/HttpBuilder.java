/*
 * Turns a request callback and its parameters into an OkHttp Request without sending it. The
 * callback's method picks the shape: GET and DELETE append the parameters to the URL, and every
 * other method sends them as a body whose kind comes from the callback's jsonForm. Headers come
 * from the activity, and query and form values are rendered through ParamList.text.
 */
package me.tx.app.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import me.tx.app.ui.activity.BaseActivity;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the OkHttp request of a call: GET/DELETE send the parameters as a query string,
 * POST/PUT/PATCH as a JSON body (or a form after changeJF(FORM)). Headers come from
 * activity.getHeader().
 */
public class HttpBuilder {
    public enum JSON_FORM {
        JSON, FORM
    }

    /**
     * Media type of the JSON bodies; the text is encoded as UTF-8.
     */
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    // one client for the whole library
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public static Request build(BaseActivity activity, String url, ParamList params, IRequest cb) {
        // A null list is replaced by an empty one, which gives no query string for GET/DELETE and
        // the body {} otherwise.
        if (params == null) {
            params = new ParamList();
        }
        Request.Builder builder = new Request.Builder();
        addHeaders(builder, activity);
        // Method names are compared case-sensitively, so only the upper-case spellings the
        // callback families pass take this branch.
        if (cb.method.equals("GET") || cb.method.equals("DELETE")) {
            builder.url(url + query(params));
            if (cb.method.equals("GET")) {
                builder.get();
            } else {
                builder.delete();
            }
        } else {
            builder.url(url);
            RequestBody body;
            if (cb.jsonForm == JSON_FORM.FORM) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> e : params.getMap().entrySet()) {
                    form.add(e.getKey(), ParamList.text(e.getValue()));
                }
                body = form.build();
            } else {
                // The whole parameter map is serialized as one JSON object.
                body = RequestBody.create(JSON_TYPE, params.getJsonString());
            }
            builder.method(cb.method, body);
        }
        return builder.build();
    }

    public static void addHeaders(Request.Builder builder, BaseActivity activity) {
        // No activity or no header map simply means no extra headers.
        Map<String, String> header = activity == null ? null : activity.getHeader();
        if (header == null) {
            return;
        }
        for (Map.Entry<String, String> e : header.entrySet()) {
            // OkHttp's addHeader does not accept null names or values, so such entries are
            // skipped.
            if (e.getKey() != null && e.getValue() != null) {
                builder.addHeader(e.getKey(), e.getValue());
            }
        }
    }

    /** "?k=v&..." URL-encoded, or "" when there are no parameters */
    static String query(ParamList params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> e : params.getMap().entrySet()) {
                // Example: a=1 then b="x y" gives "?a=1&b=x+y", because URLEncoder turns the space
                // into '+'.
                sb.append(sb.length() == 0 ? "?" : "&")
                        .append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(ParamList.text(e.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this only converts the checked exception.
            throw new RuntimeException(e);
        }
        return sb.toString();
    }
}
