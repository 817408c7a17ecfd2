/*
 * Shows the user's certificate images in a sideways carousel and lets the user save the current
 * one to the device. setView sets up the pager and the download button, then requests the
 * certificate URL list for the user's major. The reply fills paperArrayList, and only then is a
 * PaperPagerAdapter set on the pager. The same list feeds both the adapter and the download
 * handler. An empty-string entry marks the case with no certificate: it shows a placeholder image,
 * and the download button ignores it.
 */
package com.fs.ulearning.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleWhiteActionbar;
import com.fs.ulearning.base.CommonActivity;
import com.fs.ulearning.base.ModelUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.tx.app.network.IGetObject;
import me.tx.app.network.ParamList;
import me.tx.app.utils.DPPX;
import me.tx.app.utils.DownloadInfo;
import me.tx.app.utils.Downloader;
import me.tx.app.utils.OneClicklistener;

public class MyPaperActivity extends CommonActivity {
    @BindView(R.id.actionbar)
    BackTitleWhiteActionbar actionbar;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.download)
    TextView download;

    /**
     * Certificate image URLs. PaperPagerAdapter and the download button both read this list.
     */
    public ArrayList<String> paperArrayList = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyPaperActivity.class));
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_my_paper;
    }

    @Override
    public void setView() {
        statusBarTextWhite();
        actionbar.init(this, "我的证书");
        // A negative margin of 100dp lets neighbouring pages overlap the current one, so their
        // shrunken edges show at the sides.
        pager.setPageMargin(DPPX.dip2px(this, -100));
        pager.setPageTransformer(true, new ScalePagerTransformer());
        pager.setOffscreenPageLimit(paperArrayList.size());

        download.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                int p = pager.getCurrentItem();
                // The bounds and emptiness checks cover a tap made before the list arrives, or one
                // made while only the placeholder entry is present.
                if (p >= 0 && p < paperArrayList.size() && !paperArrayList.get(p).isEmpty()) {
                    DownloadInfo downloadInfo = new DownloadInfo();
                    // The suffix is the text after the last dot of the URL. For example, page 1
                    // with a URL ending in "cert.jpg" is saved as DCIM/mypaper1.jpg. Downloading
                    // the same page again reuses that name.
                    String[] lastNameArray = paperArrayList.get(p).split("\\.");
                    downloadInfo.saveLocalPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/mypaper" + p + "." + lastNameArray[lastNameArray.length - 1];
                    downloadInfo.url = paperArrayList.get(p);

                    center.download(downloadInfo, new Downloader.IFinish() {
                        @Override
                        public void finish() {
                            // Runs once the downloader reports completion. It posts a notification
                            // for the saved file and shows a toast.
                            File f = new File(downloadInfo.saveLocalPath);
                            center.notificationWithFile("证书下载", "您的证书已下载完成！", R.drawable.push, R.drawable.push_small, f);
                            center.toast("下载成功");
                        }
                    });
                }
            }
        });


        // The stored user info must hold a major, because its uuid is appended to the certificate
        // endpoint.
        ModelUserInfo modelUserInfo = new ModelUserInfo().read(this);

        center.req(API.MY_PAPER + modelUserInfo.major.uuid, new ParamList(), new IGetObject(this) {
            @Override
            public void sucObj(JSONObject t) {
                // Cleared first, so a repeated response replaces the list rather than appending to
                // it.
                paperArrayList.clear();

                // With no "diplomas" value, one empty entry is added, so the pager shows a single
                // placeholder page instead of no pages.
                if (t.getString("diplomas") == null) {
                    paperArrayList.add("");
                } else {
                    paperArrayList.addAll(JSON.parseArray(t.getString("diplomas"), String.class));
                }

                // setAdapter goes through runOnUiThread in case this callback arrives off the main
                // thread, since the pager's views may only change on that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pager.setAdapter(new PaperPagerAdapter(paperArrayList));
                    }
                });
            }

            @Override
            public void failed(String code, String errMsg) {
                center.toast(errMsg);
            }
        });
    }


    /**
     * Shrinks pages toward 85% as they move from the centre and pulls them inward.
     */
    public class ScalePagerTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;

        @Override
        public void transformPage(View view, float position) {

            // Pages more than one position away keep whatever scale and offset they last had.
            if (!(position >= -1 && position <= 1)) {
                return;
            }

            float pageHeight = view.getHeight();
            float pageWidth = view.getWidth();

            // For position 0.1 the factor is max(0.85, 0.9) = 0.9. From |position| 0.15 onward it
            // stays at 0.85.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // With factor 0.9 on a page of height 400 and width 300, vertMargin is 400*0.1/2 = 20
            // and horzMargin is 300*0.1/2 = 15.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            view.setPivotY(pageHeight * 0.5f);
            view.setPivotX(pageWidth * 0.5f);

            //设置左右缩略图
            if (position < 0) {
                // In that example a left-hand page moves right by 15 - 20/2 = 5, and a right-hand
                // page moves the same amount left.
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

        }
    }

    public class PaperPagerAdapter extends PagerAdapter {

        private List<String> mImageList;

        public PaperPagerAdapter(List<String> imageList) {
            mImageList = imageList;
        }

        @Override
        public int getCount() {
            return mImageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // This works because instantiateItem returns the inflated view itself as the page key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RelativeLayout paper = (RelativeLayout) getLayoutInflater().inflate(R.layout.part_my_paper, null);
            ImageView imageView = paper.findViewById(R.id.img);

            // Reads paperArrayList directly. It is the same list object the adapter was built with
            // in sucObj.
            if (paperArrayList.get(position).isEmpty())
                center.loadImg(R.drawable.no_paper, imageView);
            else
                center.loadImg(paperArrayList.get(position), imageView);
            container.addView(paper, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return paper;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
