/*
 * Loads refund reasons and ticket rules for the screen behind
 * IBusinessRefundTicketReasonAndRuleView. The view builds the request, which is posted to the
 * caller-named endpoint under the old flight root path. The parsed reply goes back to the view.
 * The loading dialog opens on onLoading and closes on success or error.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.interfaces.IBusinessRefundTicketReasonAndRuleView;
import com.na517.flight.data.res.GetRefundReasonAndRuleBean;
import com.na517.flight.model.GetRescheduleAndRefundReasonRuleRequest;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class RefundTicketReasonAndRulePresent {

    private IBusinessRefundTicketReasonAndRuleView mRefundTicketReasonAndRuleView;
    /**
     * Replaced on every successful reply and kept only as the latest result.
     */
    private GetRefundReasonAndRuleBean mGetReasonAndRuleBean;

    public RefundTicketReasonAndRulePresent(IBusinessRefundTicketReasonAndRuleView changeTicketReasonAndRuleView) {
        this.mRefundTicketReasonAndRuleView = changeTicketReasonAndRuleView;
    }

    /**
     * url is only the endpoint name joined to the old flight root path. The view must be able to
     * build its request when this is called.
     */
    public void reasonAndruleBusiness(Context context, String url) {
        GetRescheduleAndRefundReasonRuleRequest pram = mRefundTicketReasonAndRuleView.getRequestReasonAndRuleParam();
        NetWorkUtils.start(context, UrlFlightPath.getOldFlightRootPath(), url, pram, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                mRefundTicketReasonAndRuleView.dismissLoadingDialog();
                mGetReasonAndRuleBean = JSON.parseObject(result, GetRefundReasonAndRuleBean.class);

                // The view hears back only when both the reply and its matchTiketRuleInfo are
                // present. Otherwise the dialog just closes.
                if (null != mGetReasonAndRuleBean && null != mGetReasonAndRuleBean.matchTiketRuleInfo) {
                    mRefundTicketReasonAndRuleView.notifyReasonAndRule(mGetReasonAndRuleBean);
                }
            }

            @Override
            public void onLoading() {
                mRefundTicketReasonAndRuleView.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                mRefundTicketReasonAndRuleView.dismissLoadingDialog();
                // The error's message is shown as a toast, and the view gets no result callback.
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

}
