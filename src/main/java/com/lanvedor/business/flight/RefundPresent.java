/*
 * Sends a refund request under the action name the caller passes, using the body from
 * IBusinessRefundView, and shows a loading dialog while it runs. On success the reply is parsed
 * into a RefundResult and handed to the view; on failure the dialog closes and the server message
 * shows as a toast.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.RefundResult;
import com.lanvedor.config.url.UrlFlightPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class RefundPresent {

	IBusinessRefundView mBusinessRefund;
	/**
	 * Starts as an empty result and is replaced on each success.
	 */
	private RefundResult mReasonResult = new RefundResult();

	public RefundPresent(IBusinessRefundView businessRefund) {
		this.mBusinessRefund = businessRefund;
	}

	public void refundTicket(Context context, String action) {
		JSONObject param = mBusinessRefund.getRefundParam();
		NetWorkUtils.start(context, UrlFlightPath.FLIGHT_ROOT_PATH, action, param,
				new ResponseCallback() {
					@Override
					public void onLoading() {
						mBusinessRefund.showLoadingDialog();
					}

					@Override
					public void onError(ErrorInfo error) {
						mBusinessRefund.dismissLoadingDialog();
						ToastUtils.showMessage(error.getMessage());
					}

					@Override
					public void onSuccess(String result) {
						mBusinessRefund.dismissLoadingDialog();
						mReasonResult = JSON.parseObject(result, RefundResult.class);
						mBusinessRefund.notifyUserRefundResult(mReasonResult);
					}
				});
	}
}
