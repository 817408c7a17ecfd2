/*
 * Screen that makes the user set a new password. Both password fields get a watcher that, after
 * every edit, enables the ok button only while both fields hold text. The ok handler then checks
 * length and equality, and only if both pass does it send the password as a form request. Leaving
 * by the back image or the back key opens the login screen and closes this one. A successful
 * change only finishes this screen.
 */
package com.fs.ulearning.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonActivity;

import me.tx.app.network.HttpBuilder;
import me.tx.app.network.IPatchObject;
import me.tx.app.network.ParamList;
import me.tx.app.utils.OneClicklistener;

public class ForceChangePswActivity extends CommonActivity {

    /**
     * Launches this screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ForceChangePswActivity.class));
    }

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.input_psw1)
    EditText input_psw1;
    @BindView(R.id.input_psw2)
    EditText input_psw2;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.privatenotice)
    TextView privatenotice;

    @Override
    public int setContentViewId() {
        return R.layout.activity_force_change_psw;
    }

    @Override
    public void setView() {
        statusBarTextWhite();
        back.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                // Opens the login screen before finishing, so backing out leads to login rather
                // than only closing this screen.
                LoginActivity.start(ForceChangePswActivity.this);
                finish();
            }
        });
        // Each field has its own watcher instance, but every watcher reads both fields, so an edit
        // in either one re-evaluates the button.
        input_psw1.addTextChangedListener(new MyTextWatcher());
        input_psw2.addTextChangedListener(new MyTextWatcher());
        agreement.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {

            }
        });
        privatenotice.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {

            }
        });
    }

    /**
     * Switches the ok button between two states. One is the enabled background with a submit
     * listener; the other is the disabled background with no listener. Because this runs after
     * every keystroke, a new listener replaces the previous one each time.
     */
    public void setLoginButton(boolean click) {
        if (click) {
            ok.setBackgroundResource(R.drawable.button_25_trans);
            ok.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View v) {
                    // The checks run in order and stop at the first failure, and each failure
                    // toasts its own message.
                    if (input_psw1.getText().toString().isEmpty() || input_psw2.getText().toString().isEmpty()) {
                        center.toast("密码不能为空");
                        return;
                    }

                    // The check is strict less-than, so a password of exactly 8 characters passes
                    // and 7 or fewer is rejected.
                    if (input_psw1.getText().toString().length() < 8
                        ||input_psw2.getText().toString().length() < 8) {
                        center.toast("密码应大于8位");
                        return;
                    }

                    // Equality is tested only after both lengths pass. Because the two texts match
                    // at this point, sending just the first field is enough.
                    if (!input_psw1.getText().toString().equals(input_psw2.getText().toString())) {
                        center.toast("密码不一致，请重新输入");
                        return;
                    }

                    IPatchObject i = new IPatchObject(ForceChangePswActivity.this) {
                        @Override
                        public void sucObj(JSONObject t) {
                            center.toast("修改成功");
                            finish();
                        }

                        @Override
                        public void failed(String code, String msg) {
                            center.toast(msg);
                        }
                    };
                    // Selects the FORM body mode from HttpBuilder's JSON_FORM for this request.
                    i.changeJF(HttpBuilder.JSON_FORM.FORM);
                    center.req(
                            API.FORCE_CHANGE_PSW,
                            new ParamList().add("pwd", input_psw1.getText().toString()),
                            i
                    );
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
            // Tests both fields rather than s. For example, typing "a" into one field while the
            // other is empty keeps the button disabled.
            if (input_psw1.length() > 0 && input_psw2.length() > 0) {
                setLoginButton(true);
            } else {
                setLoginButton(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the key-down of the back key, mirroring the back image. All other keys fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            LoginActivity.start(this);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
