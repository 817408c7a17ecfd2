/*
 * Shows the courseware file for the lesson given by the uuid extra, either as a vertically paged
 * PDF or through a web viewer page. load requests the file path, stores it in fp, and on the UI
 * thread picks a viewer by how the path ends. A PDF path gets a MyPdfPager, which downloads the
 * file and reports back through this fragment's DownloadFile.Listener methods; any other path gets
 * a WebView. onSuccess then attaches a PDFPagerAdapter for the downloaded file, which onDestroy
 * closes. The open_big button shows the same file full-screen in one of two popups, each building
 * its own viewer from fp.
 */
package com.fs.ulearning.fragment.home.myclass;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonFragment;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

import me.tx.app.network.IGetObject;
import me.tx.app.network.ParamList;
import me.tx.app.utils.OneClicklistener;
import me.tx.app.utils.Toaster;

public class MyClassExtraFragment extends CommonFragment implements DownloadFile.Listener {

    @BindView(R.id.container)
    LinearLayout container;

    @BindView(R.id.open_big)
    ImageView open_big;

    @BindView(R.id.progress)
    TextView progressText;

    /**
     * Created only when the path ends in pdf or PDF; onSuccess sets its adapter.
     */
    MyPdfPager pdfView;
    PDFPagerAdapter adapter;
    /**
     * Created instead of pdfView for any path that does not end in pdf or PDF.
     */
    WebView       webView;

    @Override
    public int getViewId() {
        return R.layout.fragment_pdf;
    }

    /**
     * Starts empty so the open_big click does nothing until the request has returned a path; the
     * response callback overwrites it, possibly with null.
     */
    String fp          ="";
    @Override
    public void load() {
     String   uuid=  getBaseActivity().getIntent().getStringExtra("uuid");
        open_big.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                 // Guards against a path that has not arrived yet or a response that had none.
                 if (fp == null || fp.isEmpty())
                     return;
                // Uses the same test as the inline viewer: only paths ending in lowercase pdf or
                // uppercase PDF get the PDF popup, so a path ending in .Pdf gets the web popup.
                if (fp.endsWith("pdf")||fp.endsWith("PDF")) {
                    RelativeLayout l =(RelativeLayout) getLayoutInflater().inflate(R.layout.popwindow_pdf,null);
                    // The popup downloads and renders the file itself from fp, separately from the
                    // inline pdfView.
                    MyPopWindow popupWindow=    new  MyPopWindow(fp,l, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ImageView opensmall =   l.findViewById(R.id.open_small);
                    opensmall.setOnClickListener(new OneClicklistener() {
                        @Override
                        public void click(View view) {
                            popupWindow.dismiss();
                        }
                    });
                    // Anchored at the bottom of the activity's decor view; at MATCH_PARENT size it
                    // covers the window.
                    popupWindow.showAtLocation(
                            getBaseActivity().getWindow().getDecorView(),
                            Gravity.BOTTOM, 0, 0);
                    popupWindow.update();
                }else
                {
                    RelativeLayout l =(RelativeLayout) getLayoutInflater().inflate(R.layout.popwindow_ppt,null);
                    MyPopPPTWindow popupWindow=    new  MyPopPPTWindow(fp,l, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ImageView opensmall =   l.findViewById(R.id.open_small);
                    opensmall.setOnClickListener(new OneClicklistener() {
                        @Override
                        public void click(View view) {
                            popupWindow.dismiss();
                        }
                    });
                    popupWindow.showAtLocation(
                            getBaseActivity().getWindow().getDecorView(),
                            Gravity.BOTTOM, 0, 0);
                    popupWindow.update();
                }
            }
        });
        getBaseActivity().center.req(API.PDF_FILE+uuid, new ParamList(), new IGetObject(getBaseActivity()) {
            @Override
            public void sucObj(JSONObject t) {
                // Runs on the UI thread because the code below changes fields and adds views.
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fp = t.getString("filePath");
                        // For a null or empty path, the progress text shows the no-courseware
                        // message and no viewer is added.
                        if (fp == null||fp.isEmpty()) {
                            progressText.setText("无课件");
                            return;
                        }
                        if (fp.endsWith("pdf")||fp.endsWith("PDF")) {
                            pdfView = new MyPdfPager(getContext(), fp, MyClassExtraFragment.this);
                            // VerticalPageTransformer moves pages vertically, and MyPdfPager
                            // remaps touches to match.
                            pdfView.setPageTransformer(true, new VerticalPageTransformer());
                            container.addView(pdfView, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                        } else {
                            webView = new WebView(getContext());
                            webView.setWebChromeClient(new WebChromeClient());
                            webView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    view.loadUrl(url);// 在当前的webview中跳转到新的url
                                    return true;
                                }

                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    super.onPageFinished(view, url);
                                }
                            });
                            // Enables JavaScript and a wide viewport for the external viewer page,
                            // which receives the file path URL-encoded as its src query parameter.
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.setBackgroundColor(getResources().getColor(R.color.white));
                            webView.getSettings().setUseWideViewPort(true);
                            webView.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(fp));
                            container.addView(webView, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                        }
                    }
                });
            }

            @Override
            public void failed(String code, String msg) {
                // Only shows a toast, so fp stays empty and open_big does nothing.
                getBaseActivity().center.toast(msg);
            }
        });
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        if (getBaseActivity()==null)
            return  ;
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter = new PDFPagerAdapter(getContext(), destinationPath);
                pdfView.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onFailure(Exception e) {
        progressText.setText("加载失败");
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        // 100L makes the multiplication use long so progress * 100 cannot overflow an int; for
        // example, 512 of 2048 shows 25%.
        progressText.setText("加载中" + 100L * progress / total + "%");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the PDF adapter, which exists only after a successful PDF download.
        if (adapter != null)
            adapter.close();
    }

    /**
     * Turns the ViewPager's horizontal page slide into a vertical one.
     */
    public static class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Pages outside [-1,1] are off screen and left unchanged.
            if (position >= -1 && position <= 1) { // [-1,1]
                // Cancels the default horizontal offset and moves the page by the same fraction of
                // its height; for example, position 0.5 on a 1080×1920 page gives X -540 and Y
                // 960, half a page below.
                page.setTranslationX(page.getWidth() * -position);
                float yPosition = position * page.getHeight();
                page.setTranslationY(yPosition);
            }
        }
    }


    /**
     * A PDF pager whose touch coordinates are transposed so vertical drags drive its horizontal
     * paging, matching VerticalPageTransformer.
     */
    public static class MyPdfPager
            extends RemotePDFViewPager {



        public MyPdfPager(Context context, String pdfUrl, DownloadFile.Listener listener) {
            super(context, pdfUrl, listener);
        }

        public MyPdfPager(Context context, DownloadFile downloadFile, String pdfUrl, DownloadFile.Listener listener) {
            super(context, downloadFile, pdfUrl, listener);
        }

        public MyPdfPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }



        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Works on an obtained copy so the framework's event is left unchanged; the copy is
            // recycled once the superclass has used it.
            MotionEvent copy = swapTouchEvent(MotionEvent.obtain(ev));
            boolean handled = super.onTouchEvent(copy);
            copy.recycle();
            return handled;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            MotionEvent copy = swapTouchEvent(MotionEvent.obtain(ev));
            boolean intercepted = super.onInterceptTouchEvent(copy);
            copy.recycle();
            return intercepted;
        }

        /**
         * Maps y onto x and x onto y in proportion to the view's size, then doubles x. For width
         * 1000, height 2000 and a touch at (500, 400): swappedX = 400/2000*1000 = 200 and swappedY
         * = 500/1000*2000 = 1000, so the location becomes (400, 1000).
         */
        private MotionEvent swapTouchEvent(MotionEvent event) {
            float width = getWidth();
            float height = getHeight();
            float swappedX = (event.getY() / height) * width;
            float swappedY = (event.getX() / width) * height;
            event.setLocation(2 * swappedX, swappedY);
            return event;
        }

    }

    /**
     * Full-screen popup that shows a non-PDF file through the same web viewer page as the inline
     * WebView; the view passed in must contain R.id.web.
     */
    public static class MyPopPPTWindow extends PopupWindow {
        public String path;
        Context       context;
        WebView       webView;

        public MyPopPPTWindow(String path,View view, int width, int height) {
            super(view, width, height);
            webView = view.findViewById(R.id.web);
            this.context = view.getContext();
            this.path = path;
            webView.setWebChromeClient(new WebChromeClient());
            // Keeps link navigation inside this WebView by loading the URL itself and returning
            // true.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);// 在当前的webview中跳转到新的url
                    return true;
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setBackgroundColor(context.getResources().getColor(R.color.white));
            webView.getSettings().setUseWideViewPort(true);
            String url = "https://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(path);
            webView.loadUrl(url);
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }
    }
    /**
     * Full-screen popup that downloads and shows the PDF at path in its own MyPdfPager, acting as
     * that pager's download listener; the view passed in must contain R.id.container.
     */
    public static class MyPopWindow extends PopupWindow implements DownloadFile.Listener {
        public  String path ;
        MyPdfPager      pdf;
        LinearLayout    containerView;
        Context         context;
        PDFPagerAdapter pdfAdapter;

        public MyPopWindow(String path,View view, int width, int height) {
            super(view, width, height);
            containerView = view.findViewById(R.id.container);
            this.context = view.getContext();
            this.path = path;
            pdf=new MyPdfPager(context,path,this);
            pdf.setPageTransformer(true, new MyClassExtraFragment.VerticalPageTransformer());
            containerView.addView(pdf, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        }

        @Override
        public void onSuccess(String url, String destinationPath) {
                    // Skips building the adapter if the popup was dismissed before the download
                    // finished.
                    if (!isShowing()) {
                        return;
                    }
                    pdfAdapter = new PDFPagerAdapter(context, destinationPath);
                    pdf.setAdapter(pdfAdapter);

        }

        @Override
        public void onFailure(Exception e) {
            new Toaster(context).showToast("加载失败");
        }

        @Override
        public void onProgressUpdate(int progress, int total) {

        }

        /**
         * Closes the adapter when the popup is dismissed; a download that finishes afterwards is
         * ignored by onSuccess because isShowing is then false.
         */
        @Override
        public void dismiss() {
            super.dismiss();
            if (pdfAdapter != null)
                pdfAdapter.close();
        }
    }

}
