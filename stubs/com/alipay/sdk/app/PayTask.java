// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask). There is no Alipay here: a payment answers
// unpaid (resultStatus 6001, cancelled). Only a test's own call to answerPaidOnce() makes the next payment answer 9000.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paidOnce;

    /**
     * The activity is ignored in this stub; the Alipay SDK's PayTask uses it to show its payment
     * page.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: the next payV2 answers paid. */
    public static synchronized void answerPaidOnce() {
        paidOnce = true;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = paidOnce;
            paidOnce = false;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户中途取消");
        result.put("result", paid ? orderInfo : "");
        return result;
    }
}
