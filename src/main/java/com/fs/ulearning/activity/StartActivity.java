/*
 * Splash screen that waits 2000 ms and then routes the user. With no token it goes to login. If
 * isFirst is set or isFrontCardImg is false, the stored user is cleared first and then it goes to
 * login. Otherwise it fetches USER_INFO for the stored major, saves it as ModelBaseInfo and hands
 * over to MainActivity.start. A failed fetch shows the message, clears the user and returns to
 * login.
 */
package com.fs.ulearning.activity;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonActivity;
import com.fs.ulearning.base.ModelBaseInfo;
import com.fs.ulearning.base.ModelUserInfo;
import com.tencent.liteav.demo.play.SuperPlayerView;

import me.tx.app.network.IGetObject;
import me.tx.app.network.ParamList;

/**
 * 启动页
 */
public class StartActivity extends CommonActivity {
    @Override
    public int setContentViewId() {
        return R.layout.activity_start;
    }

    @Override
    public void setView() {
        SuperPlayerView vodPlayerView = new SuperPlayerView(this);
        vodPlayerView.initVodPlayer(this);
        statusBarTextWhite();
        // The delay is posted on the decor view, so the routing runs on the UI thread after 2000
        // ms.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                ModelUserInfo user = new ModelUserInfo().read(StartActivity.this);
                if (user.token.isEmpty()) {
                    LoginActivity.start(StartActivity.this);
                    finish();
                    return;
                }
                if (user.isFirst||!user.isFrontCardImg) {
                    user.clear(StartActivity.this);
                    LoginActivity.start(StartActivity.this);
                    finish();
                    return;
                }
                // This screen is not finished here; MainActivity.start finishes it only when the
                // major list is non-empty, so with no majors the splash stays open with a toast.
                center.req(API.USER_INFO, new ParamList().add("majorUuid", user.major.uuid), new IGetObject(StartActivity.this) {
                    @Override
                    public void sucObj(JSONObject infoJSON) {
                        ModelBaseInfo base = infoJSON.toJavaObject(ModelBaseInfo.class);
                        base.save(StartActivity.this);
                        MainActivity.start(StartActivity.this);
                    }

                    @Override
                    public void failed(String code, String msg) {
                        StartActivity.this.center.toast(msg);
                        user.clear(StartActivity.this);
                        LoginActivity.start(StartActivity.this);
                        StartActivity.this.finish();
                    }
                });
            }
        }, 2000);
    }
}
