/*
 * Runs two hotel standard requests on the hotel root path and delivers each parsed reply to the
 * caller's callback. fetchRuleResult calls judgeHotelStandard and yields a TSHotelRuleResponse,
 * while queryRuleResult calls queryHotelStandard and yields a QueryStandardResponeResult. Neither
 * method returns a value or keeps state, so calls are independent and results arrive only
 * asynchronously.
 */
package com.na517.business.standard.data.impl;

import com.alibaba.fastjson.JSON;
import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.config.TSUrlPath;
import com.na517.business.standard.data.TSStandardHotelRuleRepository;
import com.na517.business.standard.model.QueryStandardResponeResult;
import com.na517.business.standard.model.TSHotelQueryRuleReq;
import com.na517.business.standard.model.TSHotelRuleReq;
import com.na517.business.standard.model.TSHotelRuleResponse;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 酒店超标、超标原因接口实现类
 */
public class TSStandardHotelRuleImpl implements TSStandardHotelRuleRepository {

    @Override
    public void fetchRuleResult(TSHotelRuleReq request, final TSNetDataResponse<TSHotelRuleResponse> response) {
        // The request object is handed to NetWorkUtils as it is; no field is checked or filled in
        // here.
        NetWorkUtils.start(BaseApplication.getInstance(), TSUrlPath.HOTEL_ROOT_PATH, "judgeHotelStandard", request, new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // With a null callback the body is never parsed; otherwise fastjson maps it onto
                // TSHotelRuleResponse.
                if (response != null) {
                    response.onSuccess(JSON.parseObject(result, TSHotelRuleResponse.class));
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // The caller sees a failure only as the ErrorInfo message string, so no other
                // error detail is passed on.
                if (response != null) {
                    response.onError(errorInfo.getMessage());
                }
            }
        });
    }

    @Override
    public void queryRuleResult(TSHotelQueryRuleReq ruleRequest, final TSNetDataResponse<QueryStandardResponeResult> callback) {
        NetWorkUtils.start(BaseApplication.getInstance(), TSUrlPath.HOTEL_ROOT_PATH, "queryHotelStandard", ruleRequest, new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    // This is the same body-to-object step as in fetchRuleResult, but the target
                    // is QueryStandardResponeResult.
                    callback.onSuccess(JSON.parseObject(result, QueryStandardResponeResult.class));
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (callback != null) {
                    callback.onError(errorInfo.getMessage());
                }
            }
        });
    }
}
