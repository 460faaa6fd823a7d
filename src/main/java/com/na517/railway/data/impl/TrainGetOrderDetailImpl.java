/*
 * Both lookups post to the railway root path and follow one pattern: an empty body becomes a fixed
 * error message, a non-empty body is parsed with fastjson, and a network failure passes on its
 * ErrorInfo message. The ticket lookup sends the order ID string itself as the request, while the
 * refund lookup builds a two-key JSONObject. Neither forwards loading events.
 */
package com.na517.railway.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.railway.business.response.model.train.TrainOrder;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.bean.RefundTrainTicketRes;
import com.na517.railway.data.interfaces.ITrainGetOrderDetail;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Fetches a ticket order detail from queryOrderDetail or a refund (reverse) order detail from
 * queryRefundOrderDetail.
 */
public class TrainGetOrderDetailImpl implements ITrainGetOrderDetail{

    @Override
    public void getOrderDetail(String ticketOrderId, final TrainOrderDataResponse<TrainOrder> response) {
        // The bare ID string is the whole request payload here, whereas EITrainOrderDetail posts a
        // Serializable object to the same queryOrderDetail endpoint.
        NetWorkUtils.start(BaseApplication.getInstance(), UrlRailwayPath.RAILWAY_ROOT_PATH, "queryOrderDetail", ticketOrderId, new ResponseCallback() {
            @Override
            public void onSuccess(String s) {
                if (TextUtils.isEmpty(s)) {
                    if (response != null) {
                        response.onError("数据返回为空");
                    }
                } else {
                    TrainOrder dataInfo = JSON.parseObject(s, TrainOrder.class);
                    // Every use of response in this file is guarded, so a null callback simply
                    // discards the result.
                    if (response != null) {
                        response.onSuccess(dataInfo);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (response != null) {
                    response.onError(errorInfo.getMessage());
                }
            }

            @Override
            public void onLoading() {
            }
        });
    }

    @Override
    public void getReverseOrderDetail(String orderID, String refundOrderID, final TrainOrderDataResponse<RefundTrainTicketRes> response) {
        // fastjson's JSONObject is a Map that is also Serializable, so it serves as the request
        // body without a dedicated bean class.
        JSONObject requestData = new JSONObject();
        requestData.put("orderID", orderID);
        // The keys are sent exactly as written, orderID and refundOrderId with different casing,
        // so renaming either changes the request.
        requestData.put("refundOrderId", refundOrderID);
        NetWorkUtils.start(BaseApplication.getInstance(), UrlRailwayPath.RAILWAY_ROOT_PATH, "queryRefundOrderDetail", requestData, new ResponseCallback() {
            @Override
            public void onSuccess(String s) {
                if (TextUtils.isEmpty(s)) {
                    if (response != null) {
                        response.onError("数据返回为空");
                    }
                } else {
                    // The result holds the refund header and its refundTrainTicketPassengerList
                    // passengers.
                    RefundTrainTicketRes dataInfo = JSON.parseObject(s, RefundTrainTicketRes.class);
                    if (response != null) {
                        response.onSuccess(dataInfo);
                    }
                }
            }

            @Override
            public void onLoading() {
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
