package com.fs.ulearning.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fs.ulearning.activity.home.examcenter.PayFinishActivity;
import com.fs.ulearning.base.FsApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat hands its pay replies here. Every reply closes PayActivity (WX_PAY_FINISH); a paid one
 * also opens the finish screen, as Alipay's 9000 does in API.PayAli.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        sendBroadcast(new Intent("WX_PAY_FINISH"));
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            PayFinishActivity.start(this, true);
        }
        finish();
    }
}
