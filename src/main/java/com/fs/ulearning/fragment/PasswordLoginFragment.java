/*
 * Provides the password-login screen and a WeChat sign-in entry point. The login button is enabled
 * only when the account has 11 or 18 characters and a password is entered. On click, the account
 * length sets a type code, and a POST login is sent. The returned user record is saved and then
 * used to fetch and save base info, and its flags choose the next screen. The WeChat, contact,
 * forgot-password and show-password controls are wired in load, and the WeChat and login paths
 * first require that the host LoginActivity reports the agreement as accepted.
 */
package com.fs.ulearning.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.ForgetActivity;
import com.fs.ulearning.activity.LoginActivity;
import com.fs.ulearning.activity.MainActivity;
import com.fs.ulearning.activity.StudentInfoActivity;
import com.fs.ulearning.activity.UploadIDCardV2Activity;
import com.fs.ulearning.base.CommonFragment;
import com.fs.ulearning.base.FsApplication;
import com.fs.ulearning.base.ModelBaseInfo;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.dialog.ContactDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import me.tx.app.network.IGetObject;
import me.tx.app.network.IPostObject;
import me.tx.app.network.ParamList;
import me.tx.app.utils.DeviceId;
import me.tx.app.utils.OneClicklistener;

public class PasswordLoginFragment extends CommonFragment {

    @BindView(R.id.input_account)
    EditText input_account;

    @BindView(R.id.input_psw)
    EditText input_psw;

    @BindView(R.id.contact_psw)
    TextView contact;

    @BindView(R.id.forget_psw)
    TextView forget;

    @BindView(R.id.psw_login)
    TextView login;

    @BindView(R.id.eyes)
    ImageView eyes;

    @BindView(R.id.wx)
    ImageView wx;

    @Override
    public int getViewId() {
        return R.layout.fragment_psw_login;
    }

    /**
     * Password visibility flag: false means masked. It starts masked and is flipped by the eye
     * icon.
     */
    boolean cansee = false;

    @Override
    public void load() {
        contact.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                // The dialog's success callback is empty, so closing it successfully has no effect
                // on this screen.
                new ContactDialog(getContext(), new ContactDialog.ISuccess() {
                    @Override
                    public void suc() {

                    }
                });
            }
        });

        forget.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                ForgetActivity.start(getContext());
            }
        });

        eyes.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                // The flag is flipped first, and the new value picks the icon and transformation:
                // false masks the text again, and true shows it as plain text.
                cansee = !cansee;
                if (!cansee) {
                    eyes.setImageResource(R.mipmap.eyes_close);
                    input_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    eyes.setImageResource(R.mipmap.eyes_open);
                    input_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
        input_account.addTextChangedListener(new MyTextWatcher());
        input_psw.addTextChangedListener(new MyTextWatcher());

        wx.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                // The agreement check comes before the install check, so without agreement no
                // WeChat request is sent.
                if (!((LoginActivity) getBaseActivity()).isAgree()) {
                    getBaseActivity().center.toast("请同意用户协议和使用条款");
                    return;
                }
                if (!FsApplication.api.isWXAppInstalled()) {
                    getBaseActivity().center.toast("您的设备未安装微信客户端");
                } else {
                    // An auth request with the userinfo scope and a fixed state string is sent
                    // through the application-wide API object. The host's toWx flag is then set to
                    // record that the request left.
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    FsApplication.api.sendReq(req);
                    ((LoginActivity) getBaseActivity()).toWx = true;
                }
            }
        });
    }

    /**
     * This mirrors the other fragments' button toggle: each enabling call installs a fresh click
     * listener, and disabling removes it so the button ignores taps.
     */
    public void setLoginButton(boolean canClick) {
        if (canClick) {
            login.setBackgroundResource(R.drawable.button_25_trans);
            login.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View v) {

                    if (!((LoginActivity) getBaseActivity()).isAgree()) {
                        getBaseActivity().center.toast("请同意用户协议和使用条款");
                        return;
                    }

                    // The account length picks the login type: 11 characters give "1", 18 give
                    // "0", and any other length leaves the string empty and is rejected just
                    // below. The watcher normally allows only these two lengths, but the check is
                    // repeated here at click time.
                    String type = "";

                    if (input_account.getText().toString().length() == 11) {
                        type = "1";
                    } else if (input_account.getText().toString().length() == 18) {
                        type = "0";
                    }
                    if (type.isEmpty()) {
                        getBaseActivity().center.toast("账号格式错误");
                        return;
                    }
                    if (input_psw.getText().toString().isEmpty()) {
                        getBaseActivity().center.toast("请输入密码");
                        return;
                    }
                    // The POST sends the account, the password, the type, this device's id as
                    // appFacility, and an empty code.
                    getBaseActivity().center.req(API.LOGIN, new ParamList().add("loginName", input_account.getText().toString())
                            .add("pwd", input_psw.getText().toString())
                            .add("type", type).add("appFacility", DeviceId.getID(getContext()))
                            .add("code", ""), new IPostObject(getBaseActivity()) {
                        @Override
                        public void sucObj(JSONObject json) {

                            // The login reply is saved before the second request, and
                            // userInfo.major.uuid from it is passed as majorUuid to USER_INFO. The
                            // inner callback then reads userInfo's flags.
                            ModelUserInfo userInfo = json.toJavaObject(ModelUserInfo.class);
                            userInfo.save(getContext());
                            getBaseActivity().center.req(API.USER_INFO, new ParamList().add("majorUuid", userInfo.major.uuid), new IGetObject(getBaseActivity()) {
                                @Override
                                public void sucObj(JSONObject json) {
                                    ModelBaseInfo info = json.toJavaObject(ModelBaseInfo.class);
                                    info.save(getContext());
                                    // Routing: if isFirst is true and isFrontCardImg is false, the
                                    // ID-card upload screen opens; if both are true, the
                                    // student-info screen opens; if isFirst is false, the main
                                    // screen opens.
                                    if(userInfo.isFirst) {
                                        if (!userInfo.isFrontCardImg) {
                                            startActivity(new Intent(getContext(), UploadIDCardV2Activity.class));
                                        } else {
                                            StudentInfoActivity.start(getContext());
                                        }
                                    }else {
                                        MainActivity.start(getBaseActivity());
                                    }
                                }

                                @Override
                                public void failed(String code, String msg) {
                                    // If this second request fails, only a toast is shown, and the
                                    // user record saved above stays stored.
                                    getBaseActivity().center.toast(msg);
                                }
                            });
                        }

                        @Override
                        public void failed(String code, String msg) {
                            getBaseActivity().center.toast(msg);
                        }
                    });
                }
            });
        } else {
            login.setBackgroundResource(R.drawable.button_trans_25_trans);
            login.setOnClickListener(null);
        }
    }

    public class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The button is enabled when the account length is 11 or 18 and the password is
            // non-empty; for example, a 12-character account disables it.
            if ((input_account.length() == 11 || input_account.length() == 18) && input_psw.length() > 0) {
                setLoginButton(true);
            } else {
                setLoginButton(false);
            }
        }
    }
}
