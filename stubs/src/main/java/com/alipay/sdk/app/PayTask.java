// Stand-in for the Alipay SDK's PayTask: no Alipay client is reachable here, so every payment ends
// unpaid ("6001", the user left the payment). Only a test can make one payment answer otherwise,
// through answerForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PayTask {

    /** Status the next payV2 answers with, set by a test; used once, then cleared. */
    private static final AtomicReference<String> testAnswer = new AtomicReference<>();

    public PayTask(Activity activity) {
    }

    /**
     * Test hook: the next payV2 call (from any PayTask) answers with this resultStatus, e.g.
     * "9000" for paid. Later calls answer "6001" again.
     */
    public static void answerForTest(String resultStatus) {
        testAnswer.set(resultStatus);
    }

    /**
     * Answers at once (the real call blocks until the Alipay flow ends) with the result map keys
     * resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // orderInfo and isShowPayLoading are ignored, while the SDK pays the signed order they
        // carry.
        String status = testAnswer.getAndSet(null);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status != null ? status : "6001");
        result.put("result", "");
        result.put("memo", status != null ? "" : "用户中途取消");
        return result;
    }
}
