/*
 * View contract for a refund. The view builds its request as a fastjson JSONObject, shows a
 * loading dialog while the call runs, then receives the RefundResult.
 */
package com.na517.flight.data.interfaces;

import com.alibaba.fastjson.JSONObject;
import com.na517.flight.data.res.RefundResult;

/**
 * 机票退款
 */
public interface IBusinessRefundView {
    JSONObject getRefundParam();
    void showLoadingDialog();
    void dismissLoadingDialog();
    void notifyUserRefundResult(RefundResult result);
}
