/*
 * Fetches the cabin (seat class) list for one flight from the product-query gateway and returns
 * the parsed flight through a FlightDataResponse. The query parameters are wrapped by
 * FlightQueryRequest.createFlightQueryRequest and sent with the current user request. The network
 * callbacks are relayed to the caller as loading, success or error.
 */
package com.na517.flight.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.interfaces.IFlightCabinRepository;
import com.na517.flight.data.req.FlightQueryRequest;
import com.na517.flight.data.req.QuerySeatClassParamVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.util.UserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class FlightCabinRepository implements IFlightCabinRepository {

    @Override
    public void reqFlightCabinList(QuerySeatClassParamVo querySeatClassParamVo, final FlightDataResponse flightDataResponse) {
        FlightQueryRequest flightQueryRequest = FlightQueryRequest.createFlightQueryRequest(querySeatClassParamVo);
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "CLAIRTICKETPRODUCTQUERYSERVICE"
                , null, "jppubapi/flightQuery/querySeatClass", flightQueryRequest,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        flightDataResponse.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // An empty body is reported as an error instead of being parsed. Both
                        // branches deliver only when a listener was given.
                        if (TextUtils.isEmpty(result) && flightDataResponse != null) {
                            flightDataResponse.onError("数据返回为空");
                        } else if (flightDataResponse != null) {
                            // The body is an object whose flightInfo field holds the flight JSON
                            // as text. That nested value is parsed a second time into FlightInfo,
                            // which is what the caller receives.
                            JSONObject jsonObject = JSON.parseObject(result);
                            FlightInfo flightInfo = JSON.parseObject(jsonObject.getString("flightInfo"), FlightInfo.class);
                            flightDataResponse.onSuccess(flightInfo);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        flightDataResponse.onError(error.getMessage());
                    }
                });
    }
}
