/*
 * Fetches the refund and change rules for a flight cabin from the QueryRules service and hands
 * them to the view as one RefundEndorseModel. The view object given to the constructor supplies
 * the request parameters and receives the loading dialog calls and the result, and each call to
 * flightCabinSelectBuisness makes one request.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.RescheduleRuleRequestParameter;
import com.lanvedor.business.response.model.MMatchTiketRuleInfo;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.model.RefundEndorseModel;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

public class RescheduleRulePresent {
	private IBusinessRescheduleRule mBusinessRescheduleRule;

	public RescheduleRulePresent(IBusinessRescheduleRule businessRescheduleRule) {
		this.mBusinessRescheduleRule = businessRescheduleRule;
	}

	public void flightCabinSelectBuisness(Context mContext) {
		final RescheduleRuleRequestParameter param = mBusinessRescheduleRule.getRescheduleRuleParameter();
		NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, "QueryRules", param, new ResponseCallback() {

			@Override
			public void onSuccess(String result) {
				// The dialog is closed before parsing, so it goes away even when the reply cannot
				// be used.
				mBusinessRescheduleRule.dismissLoadingDialog();
				MMatchTiketRuleInfo responseParameter = JSON.parseObject(result, MMatchTiketRuleInfo.class);
				// A reply that parses to null produces no result callback, so the view only sees
				// the dialog close.
				if(responseParameter!=null){
					RefundEndorseModel model = new RefundEndorseModel();
					// Both rule lists go through the same StringUtils.matchTiketRuleInfo
					// conversion, while the sign-change flag and remark are copied as they are.
					model.RefundRules = StringUtils.matchTiketRuleInfo(responseParameter.refundTicketRuleInfo);
					model.EndorseRules = StringUtils.matchTiketRuleInfo(responseParameter.ChangeTicketRuleInfo);
					model.SignChange = responseParameter.isAllowedToSign;
					model.Remark = responseParameter.Remark;
					
					mBusinessRescheduleRule.nofifyRescheduleRule(model);
				}
			}

			@Override
			public void onLoading() {
				mBusinessRescheduleRule.showLoadingDialog();
			}

			@Override
			public void onError(ErrorInfo error) {
				// A failed request only closes the dialog, and nothing is reported to the view.
				mBusinessRescheduleRule.dismissLoadingDialog();
			}
		});

	}

}
