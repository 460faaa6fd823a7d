/*
 * Loads refund reasons and rules under an action name chosen by the caller, using the request the
 * view builds, and shows a loading dialog meanwhile. On success the reply becomes a
 * GetRefundReasonAndRuleBean, which reaches the view only if it has matchTiketRuleInfo. An error
 * closes the dialog and shows a toast.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.GetRescheduleAndRefundReasonRuleRequest;
import com.lanvedor.business.response.model.GetRefundReasonAndRuleBean;
import com.lanvedor.config.url.UrlFlightPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class RefundTicketReasonAndRulePresent {

	private IBusinessRefundTicketReasonAndRuleView mRefundTicketReasonAndRuleView;
	/**
	 * Holds the last parsed reply, even one that was not passed to the view.
	 */
	private GetRefundReasonAndRuleBean mGetReasonAndRuleBean;
	

	public  RefundTicketReasonAndRulePresent( IBusinessRefundTicketReasonAndRuleView changeTicketReasonAndRuleView){
		this.mRefundTicketReasonAndRuleView = changeTicketReasonAndRuleView;
	}
	
	public void reasonAndruleBusiness(Context context,String action) {
		GetRescheduleAndRefundReasonRuleRequest pram = mRefundTicketReasonAndRuleView.getRequestReasonAndRuleParam();
		NetWorkUtils.start(context, UrlFlightPath.FLIGHT_ROOT_PATH, action, pram,
				new ResponseCallback() {
					@Override
					public void onLoading() {
						mRefundTicketReasonAndRuleView.showLoadingDialog();
					}

					@Override
					public void onError(ErrorInfo error) {
						mRefundTicketReasonAndRuleView.dismissLoadingDialog();
						ToastUtils.showMessage(error.getMessage());
					}

					@Override
					public void onSuccess(String result) {
						mRefundTicketReasonAndRuleView.dismissLoadingDialog();
						mGetReasonAndRuleBean = JSON.parseObject(result, GetRefundReasonAndRuleBean.class);
						// A reply that parses to null or lacks matchTiketRuleInfo is dropped
						// without any message, so the view only sees the dialog close and
						// otherwise stays as it was.
						if (mGetReasonAndRuleBean != null
								&& mGetReasonAndRuleBean.matchTiketRuleInfo != null) {
							mRefundTicketReasonAndRuleView
									.notifyReasonAndRule(mGetReasonAndRuleBean);
						}
					}
				});
	}
}
