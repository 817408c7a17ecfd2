/*
 * Lets the user pay an order offline by showing the school's bank account, letting them pick one
 * voucher image and then submitting it. The ticketPath field links the image picker to the commit
 * button: onActivityResult fills it, and commit refuses to go on while it is still empty.
 * Submitting chains two requests. The image is uploaded to API.UPLOAD first, and the returned
 * string is then sent as payment_voucher to API.PAY together with the order id from the launching
 * Intent. On success the screen opens PayFinishActivity in its pending-review state and closes
 * itself.
 */
package com.fs.ulearning.activity.home.examcenter;

import android.Manifest;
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
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.tx.app.network.IData;
import me.tx.app.network.IGetObject;
import me.tx.app.network.IGetString;
import me.tx.app.network.ParamList;
import me.tx.app.utils.OneClicklistener;
import me.tx.app.utils.UploadHelper;

public class PayDownActivity extends CommonActivity {
    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.school_info)
    TextView school_info;
    @BindView(R.id.notice_info)
    TextView notice_info;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.commit)
    TextView commit;

    /**
     * The order id is stored under the "id" extra and is read back only when the user submits, as
     * order_id in the pay request.
     */
    public static void start(Context context,String id){
        Intent intent=new Intent(context,PayDownActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
    @Override
    public int setContentViewId() {
        return R.layout.activity_pay_down;
    }

    /**
     * Local path of the chosen voucher image. It stays empty until the picker returns a result for
     * request code 1234, and while it is empty the commit button only shows a toast.
     */
    String ticketPath="";
    @Override
    public void setView() {
        actionbar.init(this,"线下支付");
        commit.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                if(ticketPath.isEmpty()){
                    center.toast("请上传凭证");
                }else {
                    ArrayList<File> fileArrayList=new ArrayList<>();
                    fileArrayList.add(new File(ticketPath));
                   // A list holding exactly one file is uploaded, so the success callback only
                   // needs the first returned entry.
                   center.getUploadHelper().uploadImgs(API.UPLOAD,PayDownActivity.this, fileArrayList, new UploadHelper.IProgress() {
                       @Override
                       public void suc(final IData data) {
                        // The upload response data is parsed as a JSON array of strings, and
                        // element 0 is the voucher for the single file sent.
                        List<String> imgs=JSON.parseArray(data.getData(),String.class);
                        ParamList paramList=new ParamList();
                        paramList.add("agent","app");
                        paramList.add("order_id",getIntent().getStringExtra("id"));
                        // The payment method is fixed to "bank_card" for this screen.
                        paramList.add("method","bank_card");
                        paramList.add("payment_voucher",imgs.get(0));
                           center.req(API.PAY, paramList, new IGetString(PayDownActivity.this) {
                               @Override
                               public void sucObj(JSONObject t) {
                                   // Passing false selects the pending-review branch of
                                   // PayFinishActivity. Calling finish removes this screen, so
                                   // going back from the result screen does not land here again.
                                   PayFinishActivity.start(PayDownActivity.this,false);
                                   finish();
                               }

                               @Override
                               public void failed(String code, String msg) {
                                   center.toast(msg);
                               }
                           });
                       }
                       @Override
                       public void fail(String message) {
                        center.toast(message);
                       }
                   });
                }
            }
        });
        img.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                // The picker opens only when loadPermission returns true for camera and storage.
                // If it returns false, nothing happens on this tap and the user has to tap again.
                if(center.loadPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,  Manifest.permission.WRITE_EXTERNAL_STORAGE})){
                    // The picker is set up for a single image (multiSelect false, maxNum 1), with
                    // no cropping and a camera entry.
                    ISListConfig config = new ISListConfig.Builder()
                            // 是否多选
                            .multiSelect(false)
                            // 是否记住上次选中记录
                            .rememberSelected(false)
                            // “确定”按钮背景色
                            .btnBgColor(Color.GRAY)
                            // “确定”按钮文字颜色
                            .btnTextColor(Color.BLUE)
                            // 使用沉浸式状态栏
                            .statusBarColor(Color.parseColor("#2E58FF"))
                            .btnBgColor(Color.parseColor("#FFFFFF"))
                            // 返回图标ResId
                            .backResId(R.drawable.ic_back)
                            // 标题
                            .title("选择图片")
                            // 标题文字颜色
                            .titleColor(Color.WHITE)
                            // TitleBar背景色
                            .titleBgColor(Color.parseColor("#2E58FF"))
                            .needCrop(false)
                            // 第一个是否显示相机
                            .needCamera(true)
                            // 最大选择图片数量
                            .maxNum(1)
                            .build();

                    // 自定义图片加载器
                    ISNav.getInstance().init(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, String path, ImageView imageView) {
                         // Thumbnails in the picker list are drawn through the app's own loadImg
                         // rather than a loader built into the library.
                         center.loadImg(new File(path),imageView,5,5);
                        }
                    });
                    // Request code 1234 must match the check in onActivityResult, or the chosen
                    // path is never stored.
                    ISNav.getInstance().toListActivity(PayDownActivity.this, config, 1234);
                }
            }
        });
        // The school account is requested each time setView runs. bankName, bankNumber,
        // bankAddress and payee are joined one per line, with no newline after the last one.
        center.req(API.SCHOOL_ACCOUNT, new ParamList(), new IGetObject(this) {
            @Override
            public void sucObj(final JSONObject t) {
                // The TextView update is posted to the main thread, so it is safe whichever thread
                // the callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String s="";
                        s+="银行名称："+ t.getString("bankName")+"\n";
                        s+="银行账户："+ t.getString("bankNumber")+"\n";
                        s+="开户行："+ t.getString("bankAddress")+"\n";
                        s+="收款人："+ t.getString("payee");
                        school_info.setText(s);
                    }
                });
            }

            @Override
            public void failed(String code, String msg) {
                center.toast(msg);
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves any earlier ticketPath and preview unchanged.
        if (resultCode == RESULT_OK && data != null) {
            //加载出来的图片获取路径列表格式为["/storage/emulated/0/ISFrameWork/1510727150456.jpg"]
            List<String> pathList = data.getStringArrayListExtra("result");
            if (pathList.size() == 0) return;
            if (requestCode ==1234) {
                // The preview is shown first and then the path is kept, so the next commit uploads
                // exactly this image.
                center.loadImg(new File(pathList.get(0)),img);
                ticketPath=pathList.get(0);
            }
        }
    }
}
