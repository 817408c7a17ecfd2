/*
 * Builds a multipart form body from files, from raw image bytes, or from an image plus form
 * fields. send then posts it with the shared HttpBuilder client and the headers
 * HttpBuilder.addHeaders adds for the activity. The reply body is parsed as IData, and its code
 * decides which callback runs. The upload methods differ only in the parts they add; send owns the
 * request and response lifecycle.
 */
package me.tx.app.utils;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import me.tx.app.network.HttpBuilder;
import me.tx.app.network.IData;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseActivity;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Multipart uploads. suc is called only for code "0", every other outcome goes to fail(message).
 * Both arrive on an OkHttp thread, not the main thread.
 */
public class UploadHelper {
    public interface IProgress {
        void suc(IData result);

        void fail(String message);
    }

    /**
     * Used for the raw byte uploads, which are always named .jpg whatever their content.
     */
    static final MediaType JPEG = MediaType.parse("image/jpeg");

    public UploadHelper() {
    }

    public void uploadImgs(String url, BaseActivity activity, List<File> files, IProgress cb) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // An empty list adds no parts. MultipartBody's build then throws inside send, which
        // reports it as the upload-address error.
        for (File f : files) {
            // The type is guessed from the extension only; an unknown extension gives null and
            // falls back to application/octet-stream. Every file goes under the same field name
            // "files".
            String type = URLConnection.guessContentTypeFromName(f.getName());
            body.addFormDataPart("files", f.getName(),
                    RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), f));
        }
        send(url, activity, body, cb);
    }

    public void uploadFace(String url, BaseActivity activity, byte[] image, IProgress cb) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "face.jpg", RequestBody.create(JPEG, image));
        send(url, activity, body, cb);
    }

    /** the image part plus the parameters as form fields */
    public void uploadImgWithParam(String url, BaseActivity activity, byte[] image, ParamList params, IProgress cb) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "image.jpg", RequestBody.create(JPEG, image));
        if (params != null) {
            for (Map.Entry<String, Object> e : params.getMap().entrySet()) {
                // Each value is turned into text by ParamList.text and sent as a plain form field
                // beside the "file" part.
                body.addFormDataPart(e.getKey(), ParamList.text(e.getValue()));
            }
        }
        send(url, activity, body, cb);
    }

    void send(String url, BaseActivity activity, MultipartBody.Builder body, final IProgress cb) {
        Request request;
        try {
            // Both body.build() and url() can throw here, so an empty body and a malformed URL end
            // in the same "上传地址错误" message.
            Request.Builder builder = new Request.Builder().url(url).post(body.build());
            HttpBuilder.addHeaders(builder, activity);
            request = builder.build();
        } catch (Exception e) {
            cb.fail("上传地址错误");
            return;
        }
        HttpBuilder.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cb.fail("网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                IData iData;
                try {
                    // A null body, an unreadable stream or JSON that cannot be parsed all go to
                    // fail. The HTTP status itself is never checked; only the parsed code is.
                    iData = IData.parse(response.body().string());
                } catch (Exception e) {
                    cb.fail("上传失败");
                    return;
                } finally {
                    // Runs after the body has been read fully, whether or not parsing succeeded.
                    response.close();
                }
                // Comparing against the literal first means a null code goes to fail instead of
                // throwing.
                if ("0".equals(iData.code)) {
                    cb.suc(iData);
                } else {
                    // Falls back to a generic message when the server sends none.
                    cb.fail(iData.getMessage() == null ? "上传失败" : iData.getMessage());
                }
            }
        });
    }
}
