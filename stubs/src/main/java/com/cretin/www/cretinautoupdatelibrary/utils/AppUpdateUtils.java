// Stand-in for the cretin auto-update library's AppUpdateUtils: offers an update in an AlertDialog
// on a screen of its own (UpdateDialogActivity) and, on "立即更新", downloads the apk with OkHttp
// into the app's external files dir (or the cache dir), reporting to the AppDownloadListeners on
// the main thread. It does not start the installer.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cretin.www.cretinautoupdatelibrary.interfaces.AppDownloadListener;
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AppUpdateUtils {

    private static final AppUpdateUtils instance = new AppUpdateUtils();
    private static final OkHttpClient client = new OkHttpClient();

    private final List<AppDownloadListener> listeners = new ArrayList<>();
    private Application application;
    /** The offer UpdateDialogActivity shows next. */
    private DownloadInfo pending;

    /**
     * May be called again (the app does so on every check). The config changes nothing here (see
     * UpdateConfig).
     */
    public static void init(Application application, UpdateConfig config) {
        instance.application = application;
    }

    public static AppUpdateUtils getInstance() {
        return instance;
    }

    /**
     * Removes the download listeners and the apks downloaded before.
     */
    public void clearAllData() {
        listeners.clear();
        File[] files = downloadDir().listFiles();
        if (files != null) {
            for (File f : files)
                f.delete();
        }
    }

    public void addAppDownloadListener(AppDownloadListener listener) {
        listeners.add(listener);
    }

    /**
     * Must run after init. Like the library, the offer opens a screen of its own
     * (UpdateDialogActivity), whatever activity is in front.
     */
    public void checkUpdate(DownloadInfo info) {
        pending = info;
        application.startActivity(new Intent(application, UpdateDialogActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Called by UpdateDialogActivity: shows the pending offer on it, which closes with the dialog. */
    void showPending(final Activity activity) {
        DownloadInfo info = pending;
        pending = null;
        if (info == null) {
            activity.finish();
            return;
        }
        showDialog(activity, info).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.finish();
            }
        });
    }

    private AlertDialog showDialog(Activity activity, final DownloadInfo info) {
        boolean forced = info.getForceUpdateFlag() != 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("版本：" + info.getProdVersionName() + "\n" + info.getUpdateLog())
                .setCancelable(!forced)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(info);
                    }
                });
        // A forced update cannot be put off.
        if (!forced)
            builder.setNegativeButton("以后再说", null);
        return builder.show();
    }

    private File downloadDir() {
        File dir = application.getExternalFilesDir("apk");
        if (dir == null)
            dir = new File(application.getCacheDir(), "apk");
        dir.mkdirs();
        return dir;
    }

    private void download(DownloadInfo info) {
        final File apk = new File(downloadDir(), "update_" + info.getProdVersionCode() + ".apk");
        for (AppDownloadListener l : new ArrayList<>(listeners))
            l.downloadStart();
        HttpUrl url = info.getApkUrl() == null ? null : HttpUrl.parse(info.getApkUrl());
        if (url == null) {
            fail("下载地址错误：" + info.getApkUrl());
            return;
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code());
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Percent is only known when the server gives the length.
                            if (total > 0 && (int) (100 * done / total) != lastPercent) {
                                lastPercent = (int) (100 * done / total);
                                final int percent = lastPercent;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (AppDownloadListener l : new ArrayList<>(listeners))
                                            l.downloading(percent);
                                    }
                                });
                            }
                        }
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            for (AppDownloadListener l : new ArrayList<>(listeners))
                                l.downloadComplete(apk.getAbsolutePath());
                        }
                    });
                } catch (IOException e) {
                    apk.delete();
                    fail(e.toString());
                }
            }
        });
    }

    private void fail(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AppDownloadListener l : new ArrayList<>(listeners))
                    l.downloadFail(msg);
            }
        });
    }
}
