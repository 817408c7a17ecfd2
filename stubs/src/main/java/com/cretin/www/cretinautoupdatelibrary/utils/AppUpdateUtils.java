// Stand-in for the cretin auto-update library's AppUpdateUtils: offers an update in an AlertDialog
// on the activity in the foreground and, on "立即更新", downloads the apk with OkHttp into the app's
// external files dir (or the cache dir), reporting to the AppDownloadListeners on the main thread.
// It does not start the installer.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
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
    /** The resumed activity, null while none is. */
    private Activity foreground;
    /** An offer made while no activity was resumed; shown on the next one that resumes. */
    private DownloadInfo pending;

    /**
     * May be called again (the app does so on every check): the activity tracking is set up once
     * per Application. An activity already resumed before the first call is only seen from its
     * next resume, so an early call (Application.onCreate) is best. The config changes nothing
     * here (see UpdateConfig).
     */
    public static void init(Application application, UpdateConfig config) {
        if (instance.application == application)
            return;
        instance.application = application;
        instance.foreground = null;
        instance.pending = null;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                instance.foreground = activity;
                if (instance.pending != null) {
                    DownloadInfo info = instance.pending;
                    instance.pending = null;
                    instance.showDialog(activity, info);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (instance.foreground == activity)
                    instance.foreground = null;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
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
     * Must run on the main thread, after init.
     */
    public void checkUpdate(DownloadInfo info) {
        if (foreground != null)
            showDialog(foreground, info);
        else
            pending = info;
    }

    private void showDialog(Activity activity, final DownloadInfo info) {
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
        builder.show();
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
