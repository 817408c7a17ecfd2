/*
 * Runs the first step of the password-reset flow: it asks the server to send a verification code
 * for an 11-character account, then checks that account and code with the server. Both values are
 * written onto the hosting ForgetActivity for the next step, and on success the host pager moves
 * to page 1. Text watchers on both inputs enable or disable the ok button. The host must be a
 * ForgetActivity that is also a CommonPagerActivity, because the handlers cast to both.
 */
package com.fs.ulearning.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.ForgetActivity;
import com.fs.ulearning.base.CommonFragment;
import com.fs.ulearning.base.CommonPagerActivity;

import me.tx.app.network.IGetObject;
import me.tx.app.network.ParamList;
import me.tx.app.utils.CodeText60;
import me.tx.app.utils.OneClicklistener;

public class FindPswFragment extends CommonFragment {

    @BindView(R.id.send60)
    CodeText60 send60;
    /**
     * Despite its name, this field holds the verification code: it becomes the last path segment
     * of the CHECK_CODE request and is stored in ForgetActivity.code.
     */
    @BindView(R.id.input_psw)
    EditText input_psw;

    @BindView(R.id.input_account)
    EditText input_account;

    @BindView(R.id.ok)
    TextView ok;

    @Override
    public int getViewId() {
        return R.layout.fragment_find_psw;
    }

    @Override
    public void load() {

        // The code widget is given the host activity before its click handler is attached, so it
        // is ready when the user first taps.
        send60.init(getBaseActivity());
        send60.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                // Only an account of exactly 11 characters starts a request; any other length
                // shows a format toast and returns before send60.click, so nothing is sent.
                if (input_account.getText().toString().length() != 11) {
                    getBaseActivity().center.toast("账号格式错误");
                    return;
                }
                // The request runs inside the IStart callback that send60.click invokes, not
                // directly in this click handler.
                send60.click(new CodeText60.IStart() {
                    @Override
                    public void start() {
                        // The account is appended directly to the path. Success is ignored and a
                        // failure shows the server's message.
                        getBaseActivity().center.req(API.LOGIN_CODE_GET + input_account.getText().toString(), new ParamList(), new IGetObject(getBaseActivity()) {
                            @Override
                            public void sucObj(JSONObject json) {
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

        // A watcher is attached to both fields, so a change in either one re-checks both.
        input_account.addTextChangedListener(new MyTextWatcher());
        input_psw.addTextChangedListener(new MyTextWatcher());
    }

    /**
     * With true, the button gets the active background and a new click listener; with false, it
     * gets the dimmed background and its listener is removed, so taps do nothing. The watcher
     * calls this on every edit, so each call replaces the previous listener.
     */
    private void setLoginButton(boolean click) {
        if (click) {
            ok.setBackgroundResource(R.drawable.button_25_trans);
            ok.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View v) {
                    ((ForgetActivity) getBaseActivity()).phone = input_account.getText().toString();
                    ((ForgetActivity) getBaseActivity()).code = input_psw.getText().toString();
                    // The path is CHECK_CODE + account + "/" + code; for example, account
                    // "12345678901" and code "4321" give CHECK_CODE + "12345678901/4321". Phone
                    // and code have already been stored on the host before this, so they are set
                    // even if the check fails.
                    getBaseActivity().center.req(API.CHECK_CODE + input_account.getText().toString() + "/" + input_psw.getText().toString(), new ParamList(), new IGetObject(getBaseActivity()) {
                        @Override
                        public void sucObj(JSONObject json) {
                            // The page switch is posted with runOnUiThread so that the pager is
                            // changed on the main thread.
                            getBaseActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((CommonPagerActivity) getBaseActivity()).setCurrentItem(1);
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
            ok.setBackgroundResource(R.drawable.button_trans_25_trans);
            ok.setOnClickListener(null);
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

            // The button is enabled only when the account has exactly 11 characters and the code
            // is non-empty; for example, a 10-character account keeps it disabled whatever the
            // code is.
            if (input_account.length() == 11 && input_psw.length() > 0) {
                setLoginButton(true);
            } else {
                setLoginButton(false);
            }
        }
    }
}
