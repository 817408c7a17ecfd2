// Stand-in for PdfViewPager's RemotePDFViewPager (es.voghdev.pdfviewpager:library): an androidx
// ViewPager that downloads the PDF at a url into the cache dir with OkHttp and reports to the
// DownloadFile.Listener on the main thread; the caller then sets a PDFPagerAdapter on the file.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RemotePDFViewPager extends ViewPager {

    private static final OkHttpClient client = new OkHttpClient();

    public RemotePDFViewPager(Context context, String pdfUrl, DownloadFile.Listener listener) {
        this(context, new OkHttpDownloadFile(listener), pdfUrl, listener);
    }

    /**
     * The given DownloadFile reports to its own listener; this pager only starts it.
     */
    public RemotePDFViewPager(Context context, DownloadFile downloadFile, String pdfUrl, DownloadFile.Listener listener) {
        super(context);
        String name = Uri.parse(pdfUrl).getLastPathSegment();
        if (name == null || name.isEmpty())
            name = "download.pdf";
        downloadFile.download(pdfUrl, new File(context.getCacheDir(), name).getAbsolutePath());
    }

    /**
     * For layouts: a pager with no download.
     */
    public RemotePDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Downloads off the main thread and posts every callback to the main thread. Progress is in
     * bytes and only reported when the server gives the length.
     */
    private static class OkHttpDownloadFile implements DownloadFile {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Listener listener;

        OkHttpDownloadFile(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void download(final String url, final String destinationPath) {
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                fail(new IllegalArgumentException("not an http(s) url: " + url));
                return;
            }
            client.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (ResponseBody body = response.body()) {
                        if (!response.isSuccessful())
                            throw new IOException("HTTP " + response.code() + " for " + url);
                        final int total = (int) body.contentLength();
                        int done = 0;
                        int lastPercent = -1;
                        byte[] buffer = new byte[8192];
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(destinationPath)) {
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                                done += n;
                                // One report per whole percent.
                                if (total > 0 && 100L * done / total != lastPercent) {
                                    lastPercent = (int) (100L * done / total);
                                    final int progress = done;
                                    main.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onProgressUpdate(progress, total);
                                        }
                                    });
                                }
                            }
                        }
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(url, destinationPath);
                            }
                        });
                    } catch (IOException e) {
                        new File(destinationPath).delete();
                        fail(e);
                    }
                }
            });
        }

        private void fail(final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(e);
                }
            });
        }
    }
}
