/*
 * Queries travel standards and checks whether an air ticket complies with them, both through the
 * gateway's standard service with the current user request. queryTravelStandards wraps the
 * callback so it can parse the JSON reply into a StandardResponse. JudgingStandardTravel passes
 * the caller's ResponseCallback straight through, so that caller parses the raw result itself.
 */
package com.na517.flight.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.interfaces.IFlightTravelStandardRepository;
import com.na517.flight.data.req.JudgeAirTicketStandardRequestVo;
import com.na517.flight.data.req.StandardInfoRequest;
import com.na517.flight.data.res.StandardResponse;
import com.na517.flight.util.UserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class FlightTravelStandardRepository implements IFlightTravelStandardRepository {
    @Override
    public void queryTravelStandards(StandardInfoRequest standardInfoRequest, final FlightDataResponse flightDataResponse) {
        // Both methods use the same fixed service name and differ only in the endpoint path.
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlFlightPath.getFlightRootPath(),
                "CLAIRTICKETSTANDARDSERVICE", null, "jppubapi/standard/queryStandardInfo", standardInfoRequest,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        flightDataResponse.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // An empty success body is reported as an error with a fixed message, so
                        // onSuccess only ever receives a parsed StandardResponse.
                        if (TextUtils.isEmpty(result)) {
                            flightDataResponse.onError("查询差旅标准失败");
                        } else {
                            StandardResponse standardResponse = JSON.parseObject(result, StandardResponse.class);
                            flightDataResponse.onSuccess(standardResponse);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // Network errors are reduced to their message string.
                        flightDataResponse.onError(error.getMessage());
                    }
                });
    }

    @Override
    public void JudgingStandardTravel(JudgeAirTicketStandardRequestVo request,ResponseCallback responseCallback) {
        // There is no parsing or empty check here, so the caller's callback sees every result and
        // error directly.
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlFlightPath.getFlightRootPath(),
                "CLAIRTICKETSTANDARDSERVICE", null, "jppubapi/standard/judgeAirTicketStandard", request,
                UserRequestUtil.getUserRequest(), responseCallback);
    }
}
