/*
 * Fetches info.url with the shared HttpBuilder client and streams the body into
 * info.saveLocalPath, creating the parent directories first. The request runs asynchronously. On
 * success, finish is posted to the activity's UI thread. A bad URL, a network error, a non-2xx
 * status and a write error all end in fail, which shows a toast. The activity passed to the
 * constructor is the only state kept, and it must stay usable until the reply arrives.
 */
package me.tx.app.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.tx.app.network.HttpBuilder;
import me.tx.app.ui.activity.BaseActivity;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file with OkHttp. finish() runs on the main thread; a failure only shows a toast.
 */
public class Downloader {
    public interface IFinish {
        void finish();
    }

    BaseActivity activity;

    public Downloader(BaseActivity activity) {
        this.activity = activity;
    }

    public void download(final DownloadInfo info, final IFinish finish) {
        Request request;
        // Request.Builder.url throws on a malformed or non-http(s) URL, and that ends in the same
        // toast as a network failure.
        try {
            request = new Request.Builder().url(info.url).build();
        } catch (Exception e) {
            fail();
            return;
        }
        HttpBuilder.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail();
                        return;
                    }
                    File file = new File(info.saveLocalPath);
                    // A bare file name has no parent. mkdirs' result is not checked, so a missing
                    // directory surfaces as the FileOutputStream IOException below.
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    // Both streams close before finish is posted, so the file is fully written
                    // when finish runs.
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        // Copies 8 KB at a time, so a large file never sits in memory whole.
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish.finish();
                        }
                    });
                } catch (IOException e) {
                    fail();
                } finally {
                    // Releases the connection on every path, including the early return for a
                    // failed status.
                    response.close();
                }
            }
        });
    }

    void fail() {
        activity.center.toast("下载失败");
    }
}
