/*
 * One Center per BaseActivity. It runs network and file work off the main thread and hands results
 * back through that activity. req builds the request with HttpBuilder and gives the IRequest the
 * body, success flag and status code. The image loaders fetch or read bytes on a background
 * thread, decode them in show, and set the view in runOnUiThread. Toaster, UploadHelper and
 * ShareGetter are made on first use and kept for the life of the Center.
 */
package me.tx.app.network;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.utils.DownloadInfo;
import me.tx.app.utils.Downloader;
import me.tx.app.utils.NotificationHelper;
import me.tx.app.utils.ShareGetter;
import me.tx.app.utils.Toaster;
import me.tx.app.utils.UploadHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Per-activity services: requests, toasts, images, permissions, preferences, downloads.
 */
public class Center {
    /**
     * Request code of every prompt raised by loadPermission.
     */
    public static final int PERMISSION_REQUEST = 1000;

    BaseActivity activity;
    Toaster toaster;
    UploadHelper uploadHelper;
    ShareGetter shareGetter;

    public Center(BaseActivity activity) {
        this.activity = activity;
    }

    public void req(String url, ParamList params, final IRequest cb) {
        Request request;
        try {
            // Any exception while building the request, such as a malformed url, is reported
            // through cb.error, and nothing is sent.
            request = HttpBuilder.build(activity, url, params, cb);
        } catch (Exception e) {
            cb.error("请求地址错误");
            return;
        }
        HttpBuilder.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Both callbacks run on OkHttp's thread, so cb must switch to the UI thread itself
                // before touching views.
                cb.error("网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // The body is read fully into a string before the finally closes the response,
                    // so reply still has it afterwards.
                    body = response.body().string();
                } catch (IOException e) {
                    cb.error("网络连接失败");
                    return;
                } finally {
                    response.close();
                }
                // Non-2xx responses still reach reply with their body and code. IRequest decides
                // what counts as a failure.
                cb.reply(body, response.isSuccessful(), response.code());
            }
        });
    }

    /** Shows a centred toast; callable from any thread. */
    public void toast(final String msg) {
        // The Toaster is made once on the UI thread with the application context and reused for
        // later toasts.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toaster == null) {
                    toaster = new Toaster(activity.getApplicationContext());
                }
                toaster.showToast(msg);
            }
        });
    }

    public void loadImg(String url, final ImageView iv) {
        // With a null or empty url, the view is left as it was.
        if (url == null || url.isEmpty()) {
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            // A url that OkHttp cannot parse is ignored without a message.
            return;
        }
        HttpBuilder.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // Radius 0 means the picture is shown without rounding. A failed status,
                        // or the empty onFailure, leaves the view unchanged.
                        show(iv, response.body().bytes(), 0);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    public void loadImg(File file, ImageView iv) {
        loadImg(file, iv, 0, 0);
    }

    /**
     * Posted to the UI thread so it can be called from any thread.
     */
    public void loadImg(final int resId, final ImageView iv) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv.setImageResource(resId);
            }
        });
    }

    /**
     * Local picture, rounded when a radius is given. RoundedBitmapDrawable has one corner radius,
     * so the larger of the two values is used, in dp.
     */
    public void loadImg(final File file, final ImageView iv, float radiusX, float radiusY) {
        // For example, radii 4 and 6 at density 2.0 give 12 px. Radii 0 and 0 give 0, which show
        // treats as unrounded.
        final float radius = Math.max(radiusX, radiusY) * activity.getResources().getDisplayMetrics().density;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Read errors are dropped, and the view stays unchanged.
                    show(iv, Files.readAllBytes(file.toPath()), radius);
                } catch (IOException ignored) {
                }
            }
        }).start();
    }

    void show(final ImageView iv, byte[] bytes, final float radius) {
        // Decoding runs on the caller's background thread. Bytes that are not an image decode to
        // null, and nothing is shown.
        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (radius > 0) {
                    RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(iv.getResources(), bitmap);
                    d.setCornerRadius(radius);
                    iv.setImageDrawable(d);
                } else {
                    iv.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * True when every permission is granted; otherwise asks for the missing ones (the answer
     * arrives in BaseActivity.onPermissionsGranted/Denied) and returns false.
     */
    public boolean loadPermission(String[] perms) {
        ArrayList<String> missing = new ArrayList<>();
        for (String p : perms) {
            // Only the permissions still missing are asked for. An empty array returns true at
            // once.
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST);
        return false;
    }

    public UploadHelper getUploadHelper() {
        if (uploadHelper == null) {
            uploadHelper = new UploadHelper();
        }
        return uploadHelper;
    }

    public ShareGetter getShareGetter() {
        if (shareGetter == null) {
            shareGetter = new ShareGetter(activity);
        }
        return shareGetter;
    }

    /** A notification whose tap opens the file through the app's FileProvider. */
    public void notificationWithFile(String title, String text, int largeIcon, int smallIcon, File file) {
        // The authority is the package name plus .fileprovider, which must match the provider the
        // app declares. The file must lie in a path that provider shares.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext == null ? "" : ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // The read grant lets the chosen viewer open the content uri. NEW_TASK is set because the
        // start does not come from an activity's own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The notification's tap fires this pending intent.
        new NotificationHelper().show(activity, title, text, largeIcon, smallIcon, pendingIntent);
    }

    /** Downloads info.url to info.saveLocalPath, then calls finish on the main thread. */
    public void download(DownloadInfo info, Downloader.IFinish finish) {
        // A new Downloader is made for each call, so separate downloads share no state through
        // this Center.
        new Downloader(activity).download(info, finish);
    }
}
