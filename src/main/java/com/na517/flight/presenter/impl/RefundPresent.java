/*
 * Submits a refund request and reports the parsed result to the refund view. refundTicket takes
 * the service method path from its caller and the parameters from IBusinessRefundView. It shows a
 * loading dialog while the call runs and dismisses it on success and on error.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.data.interfaces.IBusinessRefundView;
import com.na517.flight.data.res.RefundResult;
import com.na517.selectpassenger.config.UrlFlightPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class RefundPresent {
    IBusinessRefundView mBusinessRefund;
    /**
     * Latest refund result; it is an empty result until the first success.
     */
    private RefundResult mReasonResult = new RefundResult();

    public RefundPresent(IBusinessRefundView iBusinessRefund) {
        this.mBusinessRefund = iBusinessRefund;
    }

    public void refundTicket(Context context, String url) {
        JSONObject param = mBusinessRefund.getRefundParam();
        // url is a method path under the flight root, not a full address.
        NetWorkUtils.start(context, UrlFlightPath.FLIGHT_ROOT_PATH, url, param, new ResponseCallback() {
            @Override
            public void onLoading() {

                mBusinessRefund.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {

                mBusinessRefund.dismissLoadingDialog();
                // Parsed with fastjson, stored, then passed straight to notifyUserRefundResult.
                mReasonResult = com.alibaba.fastjson.JSON.parseObject(result,RefundResult.class);
               mBusinessRefund.notifyUserRefundResult(mReasonResult);
            }

            @Override
            public void onError(ErrorInfo error) {
                mBusinessRefund.dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

}
