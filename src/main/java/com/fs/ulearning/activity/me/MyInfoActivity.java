/*
 * Profile screen: it shows the cached ModelBaseInfo with the phone numbers and the id card masked.
 * It lets the user change the photo, the phone, the address and the emergency phone. Text edits go
 * through ChangeInfoActivity with request codes 111, 222 and 333. The photo goes through an image
 * picker with code 5678, followed by an upload. Each accepted change updates base and calls
 * change(), which sends all four editable fields and calls base.save on success. The caller gets
 * result 200 after a saved change and 400 when the user quits.
 */
package com.fs.ulearning.activity.me;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonActivity;
import com.fs.ulearning.base.ModelBaseInfo;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.tx.app.network.IData;
import me.tx.app.network.IPatchObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.ui.widget.banner.CircleImageView;
import me.tx.app.utils.OneClicklistener;
import me.tx.app.utils.UploadHelper;

public class MyInfoActivity extends CommonActivity {

    /**
     * Launched for a result with request code 1234, so the caller can react to 200 (saved) or 400
     * (quit).
     */
    public static void start(final BaseActivity context) {
        Intent intent = new Intent(context, MyInfoActivity.class);
        context.startActivityForResult(intent,1234);
    }

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.important_tel)
    TextView important_tel;
    @BindView(R.id.usernumber)
    TextView usernumber;
    @BindView(R.id.edit_phone)
    RelativeLayout edit_phone;
    @BindView(R.id.edit_address)
    RelativeLayout edit_address;
    @BindView(R.id.edit_important)
    RelativeLayout edit_important;
    @BindView(R.id.quit)
    LinearLayout quit;

    @Override
    public int setContentViewId() {
        return R.layout.activity_my_info;
    }
    /**
     * The in-memory profile shared by setView, onActivityResult and change(). Every edit is
     * written into it before change() sends it.
     */
    ModelBaseInfo base;
    @Override
    public void setView() {
        base=new ModelBaseInfo().read(this);
        actionbar.init(this, "个人信息");
        // An empty image URL skips loading and keeps the layout's default picture.
        if(!base.headImage.isEmpty())
        {
            center.loadImg(base.headImage,head);
        }
        name.setText(base.studentName);
        // Masks the middle four digits of an 11-digit run, so "13812345678" shows as
        // "138****5678". Text that doesn't match is shown unchanged.
        phone.setText(base.phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        address.setText(base.detailed);
        important_tel.setText(base.urgentPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        // Keeps the first and last four of an 18-character number whose check character may be X,
        // e.g. "123456789012345678" becomes "1234**********5678" and "12345678901234567X"
        // "1234**********567X".
        usernumber.setText(base.card.replaceAll("(\\d{4})\\d{10}(\\d{3}[\\dXx])", "$1**********$2"));
        edit_phone.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                // The editor is prefilled with the masked text from the view, not with base.phone,
                // and it requires exactly 11 characters.
                ChangeInfoActivity.start(MyInfoActivity.this, "修改联系电话", phone.getText().toString(), 111,InputType.TYPE_CLASS_PHONE,11);
            }
        });
        edit_address.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                // -1 turns off the length check for the free-text address.
                ChangeInfoActivity.start(MyInfoActivity.this, "修改详细地址", address.getText().toString(), 222,InputType.TYPE_CLASS_TEXT,-1);
            }
        });
        edit_important.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                ChangeInfoActivity.start(MyInfoActivity.this,"修改紧急联系电话",important_tel.getText().toString(), 333,InputType.TYPE_CLASS_PHONE,11);
            }
        });
        head.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {

                // The picker opens only if loadPermission returns true; otherwise the tap does
                // nothing here.
                if (center.loadPermission(new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    ISListConfig config = new ISListConfig.Builder()
                            // 是否多选
                            .multiSelect(false)
                            // 是否记住上次选中记录
                            .rememberSelected(false)
                            // “确定”按钮背景色
                            .btnBgColor(Color.GRAY)
                            // “确定”按钮文字颜色
                            .btnTextColor(Color.BLUE)
                            // 状态栏颜色
                            .statusBarColor(Color.parseColor("#2E58FF"))
                            // 返回图标ResId
                            .backResId(R.drawable.ic_back)
                            // 标题
                            .title("选择图片")
                            // 标题文字颜色
                            .titleColor(0xffffffff)
                            .titleBgColor(Color.parseColor("#2E58FF"))
                            // 是否裁剪
                            .needCrop(false)
                            // 第一个是否显示相机
                            .needCamera(true)
                            // 最大选择图片数量
                            .maxNum(1)
                            .build();
                    // The picker singleton is given its image loader each time, just before
                    // opening. The loader draws thumbnails from local files.
                    ISNav.getInstance().init(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, String path, ImageView imageView) {
                            center.loadImg(new File(path),imageView,5f,5f);
                        }
                    });
                    // Request code 5678 is matched in onActivityResult. maxNum(1) and
                    // multiSelect(false) limit the pick to one image.
                    ISNav.getInstance().toListActivity(MyInfoActivity.this, config,5678);
                }
            }
        });
        quit.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                // Result 400 tells the caller the user chose to quit; what that means is up to the
                // caller.
                setResult(400);
                finish();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the selected paths under "result". A cancelled pick or missing data
        // is ignored.
        if (requestCode == 5678 && resultCode == RESULT_OK && null != data) {
            //返回已选择的图片数据
            final ArrayList<File> fileArrayList = new ArrayList<>();
            List<String> pathList = data.getStringArrayListExtra("result");
            for (String path : pathList) {
                File f = new File(path);
                fileArrayList.add(f);
            }
            // No selected file means no upload.
            if(fileArrayList.size()==0)return;
            center.getUploadHelper().uploadImgs(API.UPLOAD, this, fileArrayList, new UploadHelper.IProgress() {
                @Override
                public void suc(IData t) {
                    // The upload response data is parsed as a JSON array of URL strings. Only the
                    // first one is used, and an empty array changes nothing.
                    List<String>imgs=JSON.parseArray(t.getData(),String.class);
                    if(imgs.size()>0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Loading into the view is posted to the UI thread, while base is
                                // updated at once.
                                center.loadImg(imgs.get(0),head);
                            }
                        });
                        base.headImage=imgs.get(0);
                        change();
                    }
                }
                @Override
                public void fail(String fail) {
                    center.toast(fail);
                }
            });
        }else if(requestCode==111&&resultCode==200)
        {
            // The view shows the new number unmasked until setView runs again.
            phone.setText(data.getStringExtra("str"));
            base.phone=data.getStringExtra("str");
            change();
        }else if(requestCode==222&&resultCode==200)
        {
            address.setText(data.getStringExtra("str"));
            base.detailed=data.getStringExtra("str");
            change();
        }else if(requestCode==333&&resultCode==200)
        {
            important_tel.setText(data.getStringExtra("str"));
            base.urgentPhone=data.getStringExtra("str");
            change();
        }
    }
    /**
     * Sends all four editable fields in one request, so an edit to one field also resends the
     * current values of the other three.
     */
    public void change()
    {
        center.req(API.UPDATE_INFO,new ParamList()
                .add("headImage",base.headImage)
                .add("detailed",base.detailed)
                .add("phone",base.phone)
                .add("urgentPhone",base.urgentPhone), new IPatchObject(this) {
            @Override
            public void sucObj(JSONObject t) {
                // Only a successful request calls base.save and sets result 200. After a failure,
                // base keeps the edit but is not saved.
                base.save(MyInfoActivity.this);
                setResult(200);
            }

            @Override
            public void failed(String code, String msg) {
                center.toast(msg);
            }
        });
    }
}
