/*
 * Lets a user log in with a phone account and a texted verification code, or start a WeChat
 * authorization. load() wires the send-code countdown, the contact and forget links, the WeChat
 * button and text watchers on both inputs. The watchers call setLoginButton(), which attaches the
 * login listener only while the account has 11 characters and the code field is non-empty. A
 * successful login saves the user, fetches and saves base info, then opens the next screen
 * according to the first-login flags. The fragment must be hosted by LoginActivity because it
 * casts its activity to read isAgree() and set toWx.
 */
package com.fs.ulearning.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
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
import me.tx.app.utils.CodeText60;
import me.tx.app.utils.DeviceId;
import me.tx.app.utils.OneClicklistener;

public class CodeLoginFragment extends CommonFragment {
    /**
     * Countdown button that sends the code; it needs init() before it is used.
     */
    @BindView(R.id.send60)
    CodeText60 send60;
    @BindView(R.id.code_login)
    TextView login;
    @BindView(R.id.contact_code)
    TextView contact;
    @BindView(R.id.forget_code)
    TextView forget;
    @BindView(R.id.input_psw)
    EditText input_psw;
    @BindView(R.id.input_account)
    EditText input_account;
    @BindView(R.id.wx)
    ImageView wx;
    /**
     * Layout that holds every view bound below.
     */
    @Override
    public int getViewId() {
        return R.layout.fragment_code_login;
    }

    /**
     * All listeners are set here; the login button starts with no listener until a watcher reports
     * valid input.
     */
    @Override
    public void load() {
        send60.init(getBaseActivity());
        send60.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                // Only the length is checked, so any 11-character input passes and a 10-character
                // one is rejected before any request.
                if (input_account.getText().toString().length()!=11){
                    getBaseActivity().center.toast("账号格式错误");
                    return;
                }
                // The code request is issued inside start(), which CodeText60 invokes when it
                // begins the countdown.
                send60.click(new CodeText60.IStart() {
                    @Override
                    public void start() {
                        // A failed send shows the server's message; the countdown keeps running.
                        getBaseActivity().center.req(API.LOGIN_CODE_GET + input_account.getText().toString(), new ParamList(), new IGetObject(getBaseActivity()) {
                            // Nothing to do on success; the user waits for the code to arrive.
                            @Override
                            public void sucObj(JSONObject t) {


                            }

                            @Override
                            public void failed(String code, String msg) {
                                getBaseActivity().center.toast(msg);
                            }
                        });
                    }
                });

            }
        });
        contact.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                // The empty callback means closing the contact dialog triggers no further action
                // here.
                new ContactDialog(getContext(), new ContactDialog.ISuccess() {
                    @Override
                    public void suc() {

                    }
                });
            }
        });
        forget.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                ForgetActivity.start(getContext());
            }
        });
        // Both fields use the same rule, so editing either one re-evaluates the login button.
        input_psw.addTextChangedListener(new MyTextWatcher());
        input_account.addTextChangedListener(new MyTextWatcher());
        wx.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                // Blocks WeChat login until the host activity reports the agreement as accepted.
                if (!((LoginActivity)getBaseActivity()).isAgree()) {
                    getBaseActivity().center.toast("请同意用户协议和使用条款");
                    return;
                }
                if (!FsApplication.api.isWXAppInstalled()) {
                    getBaseActivity().center.toast("您的设备未安装微信客户端");
                } else {
                    // In the WeChat SDK, scope snsapi_userinfo asks for profile authorization and
                    // state is returned unchanged in the response.
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    FsApplication.api.sendReq(req);
                    ((LoginActivity)getBaseActivity()).toWx = true;
                }
            }
        });
    }

    /**
     * Only afterTextChanged acts; it reads both fields rather than the edited text s.
     */
    public class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example an 11-character account with an empty code keeps the button disabled;
            // typing one code character enables it.
            if (input_account.length() == 11 && input_psw.length() > 0) {
                setLoginButton(true);
            } else {
                setLoginButton(false);
            }
        }
    }

    /**
     * Each call with true attaches a new listener that replaces the previous one; false removes it
     * so taps do nothing.
     */
    public void setLoginButton(boolean canClick) {
        if (canClick) {
            login.setBackgroundResource(R.drawable.button_25_trans);
            login.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View view) {
                    // The agreement is checked at tap time, so ticking it after the button is
                    // enabled still works.
                    if (!((LoginActivity) getBaseActivity()).isAgree()) {
                        getBaseActivity().center.toast("请同意用户协议和使用条款");
                        return;
                    }

                    // pwd is sent empty and the verification code goes in "code", read from the
                    // field named input_psw; type "2" and the device id accompany them.
                    getBaseActivity().center.req(API.LOGIN, new ParamList().add("loginName", input_account.getText().toString()).add("pwd", "").add("type", "2").add("appFacility", DeviceId.getID(getContext())).add("code", input_psw.getText().toString()), new IPostObject(getBaseActivity()) {
                        @Override
                        public void sucObj(JSONObject t) {
                            // The user is saved before the second request, so it stays stored even
                            // if fetching base info fails.
                            ModelUserInfo login = t.toJavaObject(ModelUserInfo.class);
                            login.save(getContext());
                            // login.major must be non-null, since its uuid is the only parameter
                            // of the base info request.
                            getBaseActivity().center.req(API.USER_INFO, new ParamList().add("majorUuid", login.major.uuid), new IGetObject(getBaseActivity()) {
                                @Override
                                public void sucObj(JSONObject t) {
                                    ModelBaseInfo base = t.toJavaObject(ModelBaseInfo.class);
                                    base.save(getContext());
                                    // A first login without a front card image goes to
                                    // UploadIDCardV2Activity, a first login with one goes to
                                    // StudentInfoActivity, and any later login goes to
                                    // MainActivity.
                                    if (login.isFirst) {
                                        if (!login.isFrontCardImg) {
                                            startActivity(new Intent(getContext(), UploadIDCardV2Activity.class));
                                        } else {
                                            StudentInfoActivity.start(getContext());
                                        }
                                    } else {
                                        MainActivity.start(getBaseActivity());
                                    }
                                }

                                @Override
                                public void failed(String code, String msg) {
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
            // Disabled look; paired with removing the listener below.
            login.setBackgroundResource(R.drawable.button_trans_25_trans);
            login.setOnClickListener(null);
        }
    }

}
