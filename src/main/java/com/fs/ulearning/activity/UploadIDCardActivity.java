/*
 * Lets the user choose a front and a back identity-card photo, one at a time, through an image
 * picker, and submits both once both are chosen. getImg opens the picker with request code 1234
 * for the front or 5678 for the back. onActivityResult stores the chosen path in pathFront or
 * pathBack, shows the image and calls refresh. refresh turns the commit button on only when both
 * paths are set. Its click uploads the two files, and uploadIDCard then posts the returned server
 * paths to API.UPLOAD_ID before moving on to StudentInfoActivity.
 */
package com.fs.ulearning.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonActivity;
import com.fs.ulearning.base.ModelUserInfo;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.tx.app.network.IData;
import me.tx.app.network.IPostString;
import me.tx.app.network.ParamList;
import me.tx.app.utils.OneClicklistener;
import me.tx.app.utils.UploadHelper;

/**
 * 上传身份证
 */
public class UploadIDCardActivity extends CommonActivity {

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.idfront)
    ImageView idfront;
    @BindView(R.id.idback)
    ImageView idback;
    @BindView(R.id.commit)
    TextView commit;

    /**
     * Local path of the chosen front image; the empty string means nothing has been chosen yet,
     * and refresh treats that as incomplete.
     */
    String pathFront = "";
    /**
     * Local path of the chosen back image, with the same empty-means-unset rule as pathFront.
     */
    String pathBack = "";

    @Override
    public int setContentViewId() {
        return R.layout.activity_upload_id_card;
    }


    @Override
    public void setView() {
        actionbar.init(this, "");
        // Each image view opens the picker for its own side, so the two choices are made and
        // stored independently.
        idfront.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                getImg(true);
            }
        });
        idback.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                getImg(false);
            }
        });
    }

    //选择照片
    public void getImg(boolean isFront) {
        // When loadPermission returns false, the picker is not opened on this tap and no state
        // changes.
        if (!center.loadPermission(new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            return;
        }
        // One image only: no multi-select, no crop, camera allowed and a maximum of one;
        // onActivityResult reads just the first path.
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选图片
                .multiSelect(false)
                // 是否记住上次选中记录
                .rememberSelected(false)
                // “确定”和“取消”按钮的背景色
                .btnBgColor(Color.GRAY)
                // “确定”和“取消”按钮的文字颜色
                .btnTextColor(Color.BLUE)
                // 使用沉浸式状态栏
                .statusBarColor(Color.parseColor("#2E58FF"))
                // 返回图标ResId
                .backResId(R.drawable.ic_back)
                .title("选择图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#2E58FF"))
                // 是否裁剪图片
                .needCrop(false)
                // 是否拍照
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(1)
                .build();
        // 跳转到图片选择器
        ISNav.getInstance().init(new ImageLoader() {
            // Loader the picker uses to draw its thumbnails, routed through center.loadImg.
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                center.loadImg(new File(path), imageView, 5.0F, 5.0F);
            }
        });
        // The request code records which side is being picked; onActivityResult matches these same
        // two numbers to decide which field to fill.
        ISNav.getInstance().toListActivity(this, config, isFront ? 1234 : 5678);
    }

    public void refresh() {
        // Until both sides exist, the button is greyed and its listener is removed, so tapping it
        // does nothing.
        if (pathFront.isEmpty() || pathBack.isEmpty()) {
            commit.setBackgroundResource(R.drawable.button_trans_25_trans);
            commit.setOnClickListener(null);
            return;
        }

        commit.setBackgroundResource(R.drawable.button_25_trans);
        commit.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                // Front is added before back; the list of paths the server returns is passed on to
                // uploadIDCard unchanged.
                ArrayList<File> fileArrayList = new ArrayList<>();
                fileArrayList.add(new File(pathFront));
                fileArrayList.add(new File(pathBack));
                UploadHelper uploadHelper=new UploadHelper();
                uploadHelper.uploadImgs(API.UPLOAD, UploadIDCardActivity.this,fileArrayList, new UploadHelper.IProgress() {
                    @Override
                    public void suc(IData iData) {
                        // The upload response data is read as a JSON array of strings, the
                        // server-side paths of the uploaded files.
                        List<String> paths = JSON.parseArray(iData.getData(),String.class);
                        uploadIDCard(paths);
                    }

                    @Override
                    public void fail(String message) {
                        center.toast(message);
                    }
                });
            }
        });
    }

    /**
     * Sends the server paths under the "files" key; only a successful response updates local state
     * and leaves the screen.
     */
    public void uploadIDCard(List<String> pathList) {
        IPostString iPostString = new IPostString(this) {
            @Override
            public void sucObj(JSONObject obj) {
                // The stored user info is read, flagged and saved before the next screen starts,
                // so that screen reads the updated flag.
                ModelUserInfo info = new ModelUserInfo().read(UploadIDCardActivity.this);
                info.isFrontCardImg = true;
                info.save(UploadIDCardActivity.this);

                // 跳转到完善信息页面
                StudentInfoActivity.start(UploadIDCardActivity.this);
                // Finishing removes this screen, so pressing back from the info screen does not
                // return here.
                UploadIDCardActivity.this.finish();
            }

            @Override
            public void failed(String code, String msg) {
                center.toast(msg);
            }
        };
        center.req(API.UPLOAD_ID, new ParamList().addObject("files", pathList), iPostString);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Front-side result: only RESULT_OK with non-null data is handled, so a cancelled picker
        // leaves the current choice in place.
        if (requestCode == 1234) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // 图片path 集合
                List<String> pathList = data.getStringArrayListExtra("result");
                // An empty result list returns early, keeping the previous path and button state.
                if (pathList.size() == 0) {
                    return;
                }
                center.loadImg(new File(pathList.get(0)), idfront);
                // The path is stored before refresh, because refresh decides from pathFront and
                // pathBack alone.
                pathFront = pathList.get(0);
                refresh();

            }
        } else if (requestCode == 5678) {
            // Back-side result, handled the same way as the front but writing idback and pathBack.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // 图片path 集合
                List<String> pathList = data.getStringArrayListExtra("result");
                if (pathList.size() == 0) {
                    return;
                }
                center.loadImg(new File(pathList.get(0)), idback);
                pathBack = pathList.get(0);
                refresh();

            }
        }
    }
}
