/*
 * Receives WeChat SDK replies through FsApplication.api, which calls onReq or onResp. On a granted
 * sign-in, the returned code is sent to the access-token endpoint, and openid and unionid are read
 * from the JSON answer and saved into the stored ModelUserInfo. The screen closes on every path,
 * including refusal, network failure and an unrecognised intent.
 */
package com.fs.ulearning.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.base.FsApplication;
import com.fs.ulearning.base.ModelUserInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.IOException;

import me.tx.app.network.HttpBuilder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat hands its sign-in replies (SendAuth) to this screen. A granted one has its code traded
 * for the WeChat account's openid and unionid, which are stored in ModelUserInfo; the screen
 * underneath reads them when it resumes (login, or binding). Any other reply just closes this.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent is not a reply it can handle. No callback
        // will come, so the screen closes here.
        if (!FsApplication.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // On a cancelled or refused sign-in, nothing is stored.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        // The pay screen overrides onResp, so only sign-in replies reach this point and the cast
        // to SendAuth.Resp holds.
        String url = API.WX_ACCESS_TOKEN + "?appid=" + FsApplication.WX_APP_ID + "&secret=" + FsApplication.WX_APP_SECRET
                + "&code=" + ((SendAuth.Resp) resp).code + "&grant_type=authorization_code";
        // WeChat answers bare JSON, not the server's envelope, so the call is made here and not
        // through center.req. Both callbacks run on OkHttp's thread.
        HttpBuilder.CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On network failure, the stored ids are left as they were.
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject token = JSON.parseObject(response.body().string());
                // A refused code answers errcode without ids; they are then stored empty.
                ModelUserInfo user = new ModelUserInfo().read(WXEntryActivity.this);
                user.openId = token.getString("openid");
                user.unionId = token.getString("unionid");
                user.save(WXEntryActivity.this);
                finish();
            }
        });
    }
}
