/*
 * Pay variant of WXEntryActivity that keeps the parent's onCreate intent handling and replaces
 * only onResp.
 */
package com.fs.ulearning.wxapi;

import android.content.Intent;

import com.fs.ulearning.activity.home.examcenter.PayFinishActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat hands its pay replies here (the intent is handled as in WXEntryActivity). Every reply
 * closes PayActivity (WX_PAY_FINISH); a paid one also opens the finish screen, as Alipay's 9000
 * does in API.PayAli.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        sendBroadcast(new Intent("WX_PAY_FINISH"));
        // Only ERR_OK counts as paid. Cancel and error replies just close both screens.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            PayFinishActivity.start(this, true);
        }
        finish();
    }
}
