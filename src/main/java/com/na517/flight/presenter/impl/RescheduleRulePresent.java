/*
 * Fetches rebooking and refund rules for the view's flight and turns them into a
 * RefundEndorseModel for display. The request goes through the gateway to
 * jppubapi/positive/queryRules with the current user's request data from UserRequestUtil. The
 * loading dialog follows the network callbacks. Only a non-null parsed reply reaches the view,
 * through nofifyRescheduleRule.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.interfaces.IBusinessRescheduleRule;
import com.na517.flight.data.req.RescheduleRuleRequestParameter;
import com.na517.flight.data.res.MMatchTiketRuleInfo;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.util.UserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

/**
 * 改签规则业务
 */

public class RescheduleRulePresent {

    /**
     * The view that supplies the request and receives the model. Every callback below uses it.
     */
    private IBusinessRescheduleRule mBusinessRescheduleRule;

    public RescheduleRulePresent(IBusinessRescheduleRule businessRescheduleRule) {
        this.mBusinessRescheduleRule = businessRescheduleRule;
    }

    public void flightCabinSelectBuisness(Context mContext) {
        RescheduleRuleRequestParameter param = mBusinessRescheduleRule.getRescheduleRuleParameter();
        // The gateway call uses the application context from BaseApplication.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "TICKETSALETRADEINTEGRATION", null, "jppubapi/positive/queryRules", param, UserRequestUtil.getUserRequest(), new ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                mBusinessRescheduleRule.dismissLoadingDialog();
                // Parsed as MMatchTiketRuleInfo. The refund and change rule lists are each passed
                // through StringUtils.matchTiketRuleInfo, and isAllowedToSign and Remark are
                // copied as they are.
                MMatchTiketRuleInfo responseParameter = JSON.parseObject(result, MMatchTiketRuleInfo.class);
                // When parsing yields null, the dialog still closes but the view gets no model.
                if (responseParameter != null) {
                    RefundEndorseModel model = new RefundEndorseModel();
                    model.refundRules = StringUtils.matchTiketRuleInfo(responseParameter.refundTicketRuleInfo);
                    model.changeRules = StringUtils.matchTiketRuleInfo(responseParameter.ChangeTicketRuleInfo);
                    model.signChange = responseParameter.isAllowedToSign;
                    model.remark = responseParameter.Remark;
                    mBusinessRescheduleRule.nofifyRescheduleRule(model);
                }
            }

            @Override
            public void onLoading() {
                mBusinessRescheduleRule.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                // On error the dialog closes, and the view is neither notified nor shown a
                // message.
                mBusinessRescheduleRule.dismissLoadingDialog();
            }
        });
    }


}
