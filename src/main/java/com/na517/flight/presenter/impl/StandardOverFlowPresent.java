/*
 * Queries the reasons that can be given when a trip exceeds the travel standard. The owner
 * supplies the request through IBusinessStandarOverFlow. The request is posted to
 * Query_Evection_StandardOver_Reason at a fixed base address. The parsed reply, or null on any
 * error, goes back through the same interface.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.flight.model.StandardOverFlowRequest;
import com.na517.flight.model.StandardOverFlowResponse;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 超标业务
 */

public class StandardOverFlowPresent {

    private IBusinessStandarOverFlow mBusinessStandardInfo;
    /**
     * Latest parsed reply, replaced on each successful call.
     */
    private StandardOverFlowResponse mStandardResponse = null;

    public StandardOverFlowPresent(IBusinessStandarOverFlow businessStandardInfo) {
        this.mBusinessStandardInfo = businessStandardInfo;
    }

    public void getSatandarReasonInfo(Context context) {
        StandardOverFlowRequest standardInfoRequest = mBusinessStandardInfo.getStandardOverFlowRequestParameter();
        NetWorkUtils.start(context, "http://api.travel-service.example/ticket/api", "Query_Evection_StandardOver_Reason", standardInfoRequest, new ResponseCallback() {
            // No loading dialog is shown for this query.
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                mStandardResponse = JSON.parseObject(result, StandardOverFlowResponse.class);
                mBusinessStandardInfo.notifyStandardOverFlowReasonResult(mStandardResponse);
            }

            @Override
            public void onError(ErrorInfo error) {
                mBusinessStandardInfo.notifyStandardOverFlowReasonResult(null);
            }
        });
    }

    /**
     * Contract for the owner: build the request on demand, then receive the result, which is null
     * when the call fails.
     */
    public interface IBusinessStandarOverFlow {

        StandardOverFlowRequest getStandardOverFlowRequestParameter();

        void notifyStandardOverFlowReasonResult(StandardOverFlowResponse result);

    }


}
