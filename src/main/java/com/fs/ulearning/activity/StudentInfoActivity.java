/*
 * First-login notice screen. It shows the notice HTML and enables the Next button only while the
 * checkbox is checked. Next calls UPDATE_FIRST_LOGIN with the user's commonUuid and then opens
 * ForceChangePswActivity. onActivityResult offers a second path: a face image comes back, is
 * uploaded together with card and exam from ModelBaseInfo, and on code "0" the same first-login
 * update and navigation follow.
 */
package com.fs.ulearning.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonActivity;
import com.fs.ulearning.base.ModelBaseInfo;
import com.fs.ulearning.base.ModelUserInfo;

import me.tx.app.network.IData;
import me.tx.app.network.IGetObject;
import me.tx.app.network.IPutString;
import me.tx.app.network.ParamList;
import me.tx.app.utils.OneClicklistener;
import me.tx.app.utils.UploadHelper;

/**
 *  首次登录承诺书
 **/

public class StudentInfoActivity extends CommonActivity {

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.next)
    TextView next;

    public static void start(Context context) {
        context.startActivity(new Intent(context, StudentInfoActivity.class));
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_student_info;
    }

    @Override
    public void setView() {
        actionbar.init(this, "学生须知");

        // Checking restyles the button and attaches a OneClicklistener that calls noCheckFace().
        // Unchecking restores the hint style and removes the listener, so the button does nothing
        // until checked again.
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    next.setTextColor(getResources().getColor(R.color.white));
                    next.setBackgroundResource(R.drawable.button20_trans);
                    next.setOnClickListener(new OneClicklistener() {
                        @Override
                        public void click(View view) {
                            noCheckFace();
                        }
                    });
                } else {
                    next.setTextColor(getResources().getColor(R.color.black));
                    next.setBackgroundResource(R.drawable.hint20_trans);
                    next.setOnClickListener(null);
                }
            }
        });

        // A failed notice request is ignored, and the text view keeps its layout content.
        center.req(API.STUDENT_NOTICE, new ParamList(), new IGetObject(this) {
            @Override
            public void sucObj(JSONObject json) {
                StudentInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The update runs in a runnable posted to the UI thread. A missing
                        // "notification" key yields null and leaves the text as it is; otherwise
                        // the HTML markup is rendered.
                        String remark = json.getString("notification");
                        if (remark != null) {
                            info.setText(Html.fromHtml(remark));
                        }
                    }
                });
            }

            @Override
            public void failed(String code, String msg) {

            }
        });
    }


    /**
     * Sends the stored commonUuid with isPersonVerify "false" through IPutString. On success it
     * opens the password-change screen and finishes this one; on failure it stays here and shows
     * the message.
     */
    public void noCheckFace() {
        center.req(API.UPDATE_FIRST_LOGIN, new ParamList()
                .add("uuid", new ModelUserInfo().read(this).commonUuid)
                .add("isPersonVerify", "false"), new IPutString(this) {
            @Override
            public void sucObj(JSONObject json) {
                ForceChangePswActivity.start(StudentInfoActivity.this);
                finish();
            }

            @Override
            public void failed(String code, String msg) {
                center.toast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6666 with result 200 is handled; any other result leaves the screen
        // unchanged.
        if (requestCode == 6666 && resultCode == 200) {

            byte[] faceByte = Base64.decode(data.getStringExtra("data"), Base64.DEFAULT);
            final ParamList paramList = new ParamList();
            // The upload carries card and exam from the saved ModelBaseInfo along with the decoded
            // image bytes.
            ModelBaseInfo baseInfo = new ModelBaseInfo().read(this);
            paramList.add("card", baseInfo.card);
            paramList.add("exam", baseInfo.exam);
            center.getUploadHelper().uploadImgWithParam(API.FIRST_UPLOAD, this, faceByte, paramList, new UploadHelper.IProgress() {
                @Override
                public void suc(IData iData) {
                    // Only code "0" continues to the first-login update; any other code shows the
                    // server message and stays.
                    if (iData.code.equals("0")) {
                        // Sends the same request as noCheckFace, including isPersonVerify "false",
                        // and then follows the same navigation.
                        center.req(API.UPDATE_FIRST_LOGIN, new ParamList()
                                .add("uuid", new ModelUserInfo().read(StudentInfoActivity.this).commonUuid)
                                .add("isPersonVerify", "false"), new IPutString(StudentInfoActivity.this) {
                            @Override
                            public void sucObj(JSONObject json) {
                                ForceChangePswActivity.start(StudentInfoActivity.this);
                                finish();
                            }

                            @Override
                            public void failed(String code, String msg) {
                                center.toast(msg);
                            }
                        });

                    } else {
                        center.toast(iData.getMessage());
                    }
                }

                @Override
                public void fail(String message) {
                    center.toast(message);
                }
            });
        }
    }
}
