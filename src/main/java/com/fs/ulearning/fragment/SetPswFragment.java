/*
 * Runs the second password-reset step: the new password is entered twice, checked on the device,
 * and sent as a PATCH together with the phone and code that FindPswFragment stored on the host
 * ForgetActivity. On success the host pager moves to page 2. A text watcher enables the ok button
 * only while both fields are non-empty, so this step depends on the earlier one having filled
 * ForgetActivity.phone and code.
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

import me.tx.app.network.IPatchObject;
import me.tx.app.network.ParamList;
import me.tx.app.utils.OneClicklistener;

public class SetPswFragment extends CommonFragment {

    @BindView(R.id.input_psw1)
    EditText input_psw1;

    @BindView(R.id.input_psw2)
    EditText input_psw2;

    @BindView(R.id.ok)
    TextView ok;

    @Override
    public int getViewId() {
        return R.layout.fragment_set_psw;
    }

    @Override
    public void load() {
        // Both password fields share the watcher logic, so editing either one re-evaluates the
        // button.
        input_psw1.addTextChangedListener(new MyTextWatcher());
        input_psw2.addTextChangedListener(new MyTextWatcher());
    }


    /**
     * Passing true enables the button and installs a new click listener; passing false dims it and
     * removes the listener.
     */
    private void setLoginButton(boolean click) {
        if (click) {
            ok.setBackgroundResource(R.drawable.button_25_trans);
            ok.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View v) {
                    if (input_psw1.getText().toString().isEmpty()
                            || input_psw2.getText().toString().isEmpty()) {
                        getBaseActivity().center.toast("密码不能为空");
                        return;
                    }
                    // Each password must have at least 8 characters: 7 is rejected and 8 passes.
                    if (input_psw1.getText().toString().length() < 8
                            || input_psw2.getText().toString().length() < 8) {
                        getBaseActivity().center.toast("密码应大于8位");
                        return;
                    }

                    // The comparison is exact and case-sensitive, and it runs only after both
                    // length checks pass.
                    if (!input_psw1.getText().toString().equals(input_psw2.getText().toString())) {
                        getBaseActivity().center.toast("密码不一致，请重新输入");
                        return;
                    }

                    // The request sends the login name and code read back from the host, plus the
                    // first password field as newPwd. The second field was only used for the match
                    // check above.
                    getBaseActivity().center.req(API.CHANGE_PSW, new ParamList()
                            .add("loginName", ((ForgetActivity) getBaseActivity()).phone)
                            .add("newPwd", input_psw1.getText().toString())
                            .add("code", ((ForgetActivity) getBaseActivity()).code), new IPatchObject(getBaseActivity()) {
                        @Override
                        public void sucObj(JSONObject json) {
                            ((CommonPagerActivity) getBaseActivity()).setCurrentItem(2);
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

            // Only non-emptiness enables the button; length and match are checked on click.
            if (input_psw1.length() > 0 && input_psw2.length() > 0) {
                setLoginButton(true);
            } else {
                setLoginButton(false);
            }
        }
    }
}
