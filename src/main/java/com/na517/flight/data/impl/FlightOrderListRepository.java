/*
 * Loads the flight order list and refund order details and turns the raw JSON replies into typed
 * results. Each method wraps the network callback in an anonymous ResponseCallback that forwards
 * onLoading and parses the success string with fastjson into OrderListResult or RefundResponse
 * before calling FlightDataResponse.onSuccess. Errors are reduced to their message. The order list
 * goes through the gateway with the user request, while refund detail uses the plain start call.
 */
package com.na517.flight.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.interfaces.IFlightOrderDataRepository;
import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.req.OrderListRequest;
import com.na517.flight.data.res.OrderListResult;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.util.UserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;

import java.util.Date;

public class FlightOrderListRepository implements IFlightOrderDataRepository {
    /**
     * 获取机票订单列表
     */
    @Override
    public void getOrderList(OrderListRequest request, final FlightDataResponse flightDataResponse) {
        // The request fields are copied into a JSONObject by hand, so the body carries these lower
        // camel-case keys rather than the request object's own field names such as TMCNo or
        // mOrderType.
        JSONObject flightOrderParam = new JSONObject();
        flightOrderParam.put("tmcNo", request.TMCNo);
        flightOrderParam.put("corpNo", request.CorpNo);
        flightOrderParam.put("staffId", request.staffId);
        // keyId takes the value of mRefreshOrPullDown, and pageSize is always the
        // ORDERLIST_PAGESIZE constant rather than a per-request value.
        flightOrderParam.put("keyId", request.mRefreshOrPullDown);
        flightOrderParam.put("queryFilter", request.mOrderType);
        flightOrderParam.put("pageSize", OrderListRequest.ORDERLIST_PAGESIZE);
        flightOrderParam.put("travelType", request.mTravelTag);
        flightOrderParam.put("ticketType", request.mTicketType);
        flightOrderParam.put("userNo", request.userNo);
        // addTime is the current system time at the moment the request is built, formatted by
        // DateUtil with a null pattern.
        flightOrderParam.put("addTime", DateUtil.dateFormat(new Date().getTime() ,null));

        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlFlightPath.getFlightRootPath(),
                "TICKETSALETRADEINTEGRATION", null, "jppubapi/positive/orderListQuery",
                flightOrderParam, UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        flightDataResponse.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {

                        // Parsing runs on the success path with no empty check, so whatever
                        // fastjson returns for the string is handed to the caller as it is.
                        OrderListResult orderListResult = JSON.parseObject(result, OrderListResult.class);
                        flightDataResponse.onSuccess(orderListResult);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        flightDataResponse.onError(error.getMessage());
                    }
                });

    }


    /**
     * 获取退单详情
     */
    @Override
    public void getRefundOrderDetail(MRescheduleDetailRequest request, final FlightDataResponse flightDataResponse) {
        // The request object is sent unchanged, so the caller must fill in its fields.
        NetWorkUtils.start(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "QueryRefundTicketDetail", request, new ResponseCallback() {
            @Override
            public void onLoading() {
                flightDataResponse.onLoading();
            }

            @Override
            public void onSuccess(String result) {

                RefundResponse mRefundResponse = JSON.parseObject(result, RefundResponse.class);
                flightDataResponse.onSuccess(mRefundResponse);
            }

            @Override
            public void onError(ErrorInfo error) {
                flightDataResponse.onError(error.getMessage());
            }
        });
    }

}
