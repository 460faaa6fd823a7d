/*
 * Checks a reschedule against the travel standard, with an optional control query first. When the
 * account's isAttnRole is 1, MatchRuleCompont.isInControl is asked about the company number. A
 * controlled company goes on to the standard check, and an uncontrolled one gets
 * refreshViewWithoutControl with no check. Any other role value goes straight to the check. The
 * check posts the view's parameters to Judge_Change_Standard and passes the parsed reply to
 * notifyCheckStandardResult, or null on error.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.business.standard.callback.TSIsInControlResult;
import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.req.InJudgeAirTicketStandardVo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.presenter.IBusinessRescheduleFlightStandardView;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class RescheduleFlightStandardPresent {

    private IBusinessRescheduleFlightStandardView mIBusinessRescheduleFlightStandardView;

    public RescheduleFlightStandardPresent(IBusinessRescheduleFlightStandardView iBusinessRescheduleFlightStandardView) {
        this.mIBusinessRescheduleFlightStandardView = iBusinessRescheduleFlightStandardView;
    }

    /**
     * context is final because the asynchronous control callback passes it on to
     * judgeRendorseStandard.
     */
    public void judegeAttanRoleInControl(final Context context) {
        if (FlightAccountInfo.getAccountInfo().entAndTmcShortInfo.isAttnRole == 1) {
            mIBusinessRescheduleFlightStandardView.showLoadingDialog();
            MatchRuleCompont.isInControl(FlightAccountInfo.getAccountInfo().companyNo, new TSIsInControlResult() {
                @Override
                public void isControl(boolean result) {
                    // The dialog for the control query closes before the standard check, which
                    // opens its own through onLoading.
                    mIBusinessRescheduleFlightStandardView.dismissLoadingDialog();
                    if (result) {
                        judgeRendorseStandard(context);
                    } else {
                        mIBusinessRescheduleFlightStandardView.refreshViewWithoutControl();
                    }
                }
            });
        } else {
            judgeRendorseStandard(context);
        }
    }


    /**
     * Public, so a caller can also run the check directly without the control query.
     */
    public void judgeRendorseStandard(Context context) {
        InJudgeAirTicketStandardVo standardInfoRequest = mIBusinessRescheduleFlightStandardView.getRescheduleJudgeStandardParam();
        NetWorkUtils.start(context, UrlFlightPath.getOldFlightRootPath(), "Judge_Change_Standard", standardInfoRequest, new ResponseCallback() {
            @Override
            public void onLoading() {
                mIBusinessRescheduleFlightStandardView.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                // The success path does not dismiss the loading dialog here. Only the parsed
                // result is handed to the view.
                if (mIBusinessRescheduleFlightStandardView != null) {
                    OutJudgeAirTicketStandardVo mStandardResponse = JSON.parseObject(result, OutJudgeAirTicketStandardVo.class);
                    mIBusinessRescheduleFlightStandardView.notifyCheckStandardResult(mStandardResponse);
                }

            }

            @Override
            public void onError(ErrorInfo error) {
                mIBusinessRescheduleFlightStandardView.dismissLoadingDialog();
                // A null result marks a failed check, so notifyCheckStandardResult must accept
                // null.
                mIBusinessRescheduleFlightStandardView.notifyCheckStandardResult(null);
            }
        });
    }

}
