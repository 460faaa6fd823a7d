/*
 * Queries flights for the list screen. The caller's QueryFlightParamVo is converted into a
 * FlightQueryRequest and sent through the gateway's product query service, and the network
 * callbacks are forwarded to a FlightDataResponse. Loading and success pass through unchanged,
 * with the raw result string. Errors are reported to analytics before only their message is passed
 * on.
 */
package com.na517.flight.data.impl;

import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.interfaces.IFlightListRepository;
import com.na517.flight.data.req.FlightQueryRequest;
import com.na517.flight.data.req.QueryFlightParamVo;
import com.na517.flight.util.UserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.umeng.analytics.MobclickAgent;

public class FlightListRepository implements IFlightListRepository {

    @Override
    public void reqFlightListDataFormNet(QueryFlightParamVo queryFlightParamVo, final FlightDataResponse flightDataResponse) {

        // The conversion runs before the request starts, so an exception thrown here reaches the
        // caller directly rather than through onError.
        FlightQueryRequest flightQueryRequest = FlightQueryRequest.createFlightQueryRequest(queryFlightParamVo);
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlFlightPath.getFlightRootPath(),
                "CLAIRTICKETPRODUCTQUERYSERVICE", null, "jppubapi/flightQuery/queryFlight", flightQueryRequest,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {
                @Override
                public void onLoading() {
                    flightDataResponse.onLoading();
                }

                @Override
                public void onSuccess(String result) {
                    flightDataResponse.onSuccess(result);
                }

                @Override
                public void onError(ErrorInfo error) {
                    // The full ErrorInfo text, prefixed with the flight-list label, goes to
                    // analytics, while the caller receives only getMessage().
                    MobclickAgent.reportError(BaseApplication.getContext(), "航班列表： "+error.toString());
                    flightDataResponse.onError(error.getMessage());
                }
            });
    }

}
