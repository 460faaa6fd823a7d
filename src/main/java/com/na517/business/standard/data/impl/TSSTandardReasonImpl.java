/*
 * Sends over-standard reason queries and hands the parsed reply back through a TSNetDataResponse
 * callback. Both methods follow one pattern: issue an asynchronous request, parse a successful
 * body with fastjson into TSReasonResponse, and pass a failure on as its message text. The first
 * goes through NetWorkUtils.start on the flight root path; the second goes through the gateway
 * with a body built by hand.
 */
package com.na517.business.standard.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.config.TSUrlPath;
import com.na517.business.standard.data.TSStandardReasonRepository;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSReasonResponse;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 超标原因实现类
 */
public class TSSTandardReasonImpl implements TSStandardReasonRepository {

    @Override
    public void fetchStandardReason(TSReasonRequest request, final TSNetDataResponse<TSReasonResponse> response) {
        // The request object is sent whole, and nothing is returned here; the result arrives only
        // through the callback.
        NetWorkUtils.start(BaseApplication.getInstance(), TSUrlPath.FLIGHT_ROOT_PATH, "Query_Evection_StandardOver_Reason", request, new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // A null callback is allowed; the reply is then dropped without being parsed.
                if (response != null) {
                    response.onSuccess(JSON.parseObject(result, TSReasonResponse.class));
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (response != null) {
                    response.onError(errorInfo.getMessage());
                }
            }
        });
    }

    @Override
    public void fetchFlightStandardReason(TSReasonRequest request, final TSNetDataResponse<TSReasonResponse> response, String module) {
        // Only CompanyID and StandardType are copied into the body, so no other request field is
        // sent.
        JSONObject reqObject = new JSONObject();
        reqObject.put("companyID",request.CompanyID);
        // Integer.valueOf sends standardType as a JSON number; if StandardType holds text that is
        // not an integer, this throws before any request is made.
        reqObject.put("standardType",Integer.valueOf(request.StandardType));
        // The module argument is passed to the gateway call unchanged.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), "http://gateway.travel.example", "CLAIRTICKETSTANDARDSERVICE", null, "jppubapi/standard/queryEvectionStandardOverReason", reqObject, module, new ResponseCallback() {



            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                if (response != null) {
                    response.onSuccess(JSON.parseObject(result, TSReasonResponse.class));
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (response != null) {
                    response.onError(errorInfo.getMessage());
                }
            }
        });
    }


}
