/*
 * Checks whether a flight reschedule meets the travel standard. judegeAttanRoleInControl first
 * looks at the account's isAttnRole value. When it is 1, it asks MatchRuleCompont whether the
 * company is under control and runs the standard check only if so; any other value goes straight
 * to the check. judgeRendorseStandard posts "Judge_Change_Standard" with the view's request and
 * reports the parsed OutJudgeAirTicketStandardVo to the view, or null on error.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.request.model.InJudgeAirTicketStandardVo;
import com.lanvedor.config.url.UrlFlightPath;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.business.standard.callback.TSIsInControlResult;
import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class RescheduleFlightStandardPresent {

	private IBusinessRescheduleFlightStandardView mIBusinessRescheduleFlightStandardView;

	public RescheduleFlightStandardPresent(
			IBusinessRescheduleFlightStandardView iBusinessRescheduleFlightStandardView) {
		this.mIBusinessRescheduleFlightStandardView = iBusinessRescheduleFlightStandardView;
	}

	public void judegeAttanRoleInControl(final Context context){
		if(Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole==1){
			// This dialog is closed in isControl before the standard check opens its own from
			// onLoading.
			mIBusinessRescheduleFlightStandardView.showLoadingDialog();
			MatchRuleCompont.isInControl(
					Na517Application.getInstance().getAccountInfo().getmCompanyID(),
					new TSIsInControlResult() {

						@Override
						public void isControl(boolean isControl) {
							mIBusinessRescheduleFlightStandardView.dismissLoadingDialog();
							if (isControl) {
								judgeRendorseStandard(context);
							} else {
								// When not under control, the view refreshes without any standard
								// check, and notifyCheckStandardResult is not called.
								mIBusinessRescheduleFlightStandardView.refreshViewWithoutControl();
							}

						}
					});
		}else{
			judgeRendorseStandard(context);
		}
	}
	
	public void judgeRendorseStandard(final Context context) {
		InJudgeAirTicketStandardVo mStandardRequest = mIBusinessRescheduleFlightStandardView.getRescheduleJudgeStandardParam();
		NetWorkUtils.start(context,
		        UrlFlightPath.FLIGHT_ROOT_PATH,
		        "Judge_Change_Standard", mStandardRequest, new ResponseCallback() {

		            @Override
		            public void onLoading() {
		            	mIBusinessRescheduleFlightStandardView.showLoadingDialog();
		            }

		            @Override
		            public void onError(ErrorInfo error) {
		            	mIBusinessRescheduleFlightStandardView.dismissLoadingDialog();
		            	// Null tells the view the check failed, so its notifyCheckStandardResult
		            	// must accept null.
		            	mIBusinessRescheduleFlightStandardView.notifyCheckStandardResult(null);
		            }

		            @Override
		            public void onSuccess(String result) {
		            	if(mIBusinessRescheduleFlightStandardView!=null){
		            		OutJudgeAirTicketStandardVo mStandardResponse = JSON.parseObject(result, OutJudgeAirTicketStandardVo.class);
		            		mIBusinessRescheduleFlightStandardView.notifyCheckStandardResult(mStandardResponse);
		            	}
		            }
		        });
	}

}
