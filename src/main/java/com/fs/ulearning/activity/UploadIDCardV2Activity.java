/*
 * Runs a real-name check against the front of an identity card. It prefills the name, card-number
 * and exam fields from saved ModelBaseInfo. OCR_ID opens the OCR camera, which writes front.png
 * into the app's files directory, and onActivityResult then runs recognition on that same file.
 * The result field and the card text together decide whether refresh turns the commit button on.
 * On commit, the recognised name and number must equal the field texts exactly; a match saves card
 * and exam and opens StudentInfoActivity, otherwise a toast says which value differs.
 */
package com.fs.ulearning.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonActivity;
import com.fs.ulearning.base.ModelBaseInfo;

import java.io.File;

import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.utils.OneClicklistener;

/**
 * 上传身份证
 */
public class UploadIDCardV2Activity extends CommonActivity {

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.idfront)
    ImageView idfront;
    @BindView(R.id.commit)
    TextView commit;

    @BindView(R.id.name_input)
    TextView name_input;

    @BindView(R.id.card_input)
    EditText card_input;

    @BindView(R.id.exam_input)
    EditText exam_input;

    /**
     * Latest OCR result; it stays null until a recognition succeeds, which keeps the commit button
     * off.
     */
    IDCardResult result = null;

    @Override
    public int setContentViewId() {
        return R.layout.activity_upload_id_card_v2;
    }


    @Override
    public void setView() {
        actionbar.init(this, "实名认证");
        ModelBaseInfo baseInfo = new ModelBaseInfo().read(this);
        name_input.setText(baseInfo.studentName);
        card_input.setText(baseInfo.card);
        // The watcher is attached after the prefill setText, so the prefill does not call refresh;
        // later edits to the card number do.
        card_input.addTextChangedListener(new MyTextWatcher());
        exam_input.setText(baseInfo.exam);


        idfront.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                OCR_ID(UploadIDCardV2Activity.this);
            }
        });
        // Commit starts without an action until refresh finds both an OCR result and a card
        // number.
        commit.setOnClickListener(null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1234 is the request code OCR_ID uses, and only a successful return with data is
        // processed.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK && data != null) {
            String contentType = data.getStringExtra("contentType");
            if ("IDCardFront".equals(contentType)) {
                // The same file path OCR_ID passed to the camera as outputFilePath, so the
                // captured image is read back from there.
                String filePath = getFilesDir().getAbsolutePath() + "/front.png";
                IDCardParams param = new IDCardParams();
                param.setImageFile(new File(filePath));
                // 设置身份证正反面
                param.setIdCardSide("front");
                // 调用身份证识别服务
                OCR.getInstance(UploadIDCardV2Activity.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                    @Override
                    public void onResult(IDCardResult result) {
                        // The result is stored before refresh runs, because refresh reads this
                        // field to decide whether to enable commit.
                        UploadIDCardV2Activity.this.result = result;
                        // The button and preview updates are posted to the UI thread with
                        // runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refresh();
                                center.loadImg(new File(filePath), idfront);
                            }
                        });

                    }

                    @Override
                    public void onError(OCRError error) {
                        center.toast(error.getMessage());
                    }
                });
            }
        }
    }


    /**
     * Re-evaluates the commit button after every change to the card-number field; the other two
     * callbacks do nothing.
     */
    public class MyTextWatcher implements android.text.TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refresh();
        }
    }

    public void refresh() {
        // Either a missing OCR result or an empty card number disables commit and removes its
        // listener.
        if (result == null||card_input.getText().toString().isEmpty()) {
            commit.setOnClickListener(null);
            commit.setBackgroundResource(R.drawable.button_trans_25_trans);
            return;
        }
        commit.setBackgroundResource(R.drawable.button_25_trans);
        commit.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                // Plain string equality, so a single extra space in a field counts as a mismatch;
                // for example, "12345 " does not equal "12345".
                if (result.getName().getWords().equals(name_input.getText().toString())&&card_input.getText().toString().equals(result.getIdNumber().getWords())) {


                    ModelBaseInfo baseInfo = new ModelBaseInfo().read(UploadIDCardV2Activity.this);
                    baseInfo.card = card_input.getText().toString();
                    baseInfo.exam = exam_input.getText().toString();
                    baseInfo.save(UploadIDCardV2Activity.this);

                    // 跳转到完善信息页面
                    StudentInfoActivity.start(UploadIDCardV2Activity.this);
                    finish();

                }else {
                    // The name is checked first, so when both values differ only the name message
                    // is shown.
                    if (!result.getName().getWords().equals(name_input.getText().toString()))
                        center.toast("身份证姓名不匹配");
                    else if (!card_input.getText().toString().equals(result.getIdNumber().getWords()))
                        center.toast("身份证号码不匹配");
                }
            }
        });
    }

    /**
     * Static so any BaseActivity can start the capture; the image comes back through that
     * activity's onActivityResult under request code 1234.
     */
    public static void OCR_ID(BaseActivity baseActivity) {
        if (!baseActivity.center.loadPermission(new String[]{"android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            return;
        }
        Intent intent = new Intent(baseActivity, CameraActivity.class);
        // Fixed file name in the app files directory, reused for every capture and read back by
        // onActivityResult.
        intent.putExtra("outputFilePath",
                baseActivity.getFilesDir().getAbsolutePath() + "/front.png");
        intent.putExtra("contentType",
                "IDCardFront");
        // Passes the OCR instance's license to the camera screen, together with the nativeEnable
        // flag below.
        intent.putExtra("nativeToken",
                OCR.getInstance(baseActivity).getLicense());
        intent.putExtra("nativeEnable",
                true);
        baseActivity.startActivityForResult(intent, 1234);
    }


}
