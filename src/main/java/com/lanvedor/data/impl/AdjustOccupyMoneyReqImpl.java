/*
 * Sends an adjust-budget-occupy-money request to the "adjustBudgetOccupyMoney" endpoint under
 * CCUrlPath.USER_ROOT_PATH through NetWorkUtils and reports the outcome to a
 * FlightApplicateResponse. A non-empty body is parsed with fastjson into an
 * OutAdjustBudgetOccupyMoneyVoResponse and passed to onSuccess. An empty body and a network error
 * both reach onError as a message string. When the callback is null, no outcome is reported.
 */
package com.lanvedor.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanvedor.data.bean.AdjustOccupyMoneyReq;
import com.lanvedor.data.bean.OutAdjustBudgetOccupyMoneyVoResponse;
import com.lanvedor.data.interfaces.FlightApplicateResponse;
import com.lanvedor.data.interfaces.IAdjustOccupyMoneyReq;
import com.na517.costcenter.config.CCUrlPath;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class AdjustOccupyMoneyReqImpl implements IAdjustOccupyMoneyReq {
    @Override
    public void queryAdjustBudgetOccupyMoney(AdjustOccupyMoneyReq applicationBudgetReq, final FlightApplicateResponse response) {
        NetWorkUtils.start(BaseApplication.getInstance(), CCUrlPath.USER_ROOT_PATH, "adjustBudgetOccupyMoney", applicationBudgetReq, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // An empty or null body counts as a failure, so parseObject is only reached with a
                // non-empty string.
                if (TextUtils.isEmpty(result)) {
                    if (response != null) {
                        response.onError("数据返回为空");
                    }
                } else {
                    if (response != null) {
                        // Parsing sits inside the null check, so without a listener the body is
                        // never parsed.
                        OutAdjustBudgetOccupyMoneyVoResponse applicationBudgetResponse = JSON.parseObject(result, OutAdjustBudgetOccupyMoneyVoResponse.class);
                        response.onSuccess(applicationBudgetResponse);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if (response != null) {
                    response.onError(error.getMessage());
                }
            }
        });
    }
}
