/*
 * Asks the railway service to query and update the payment status of one order, then hands the raw
 * reply string to the caller. The request body is a JSON object that carries only the order ID. It
 * is sent with a connect timeout set just before the call.
 */
package com.na517.railway.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.interfaces.IQueryTrainOrderPay;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 火车支付查询结果
 */

public class TrainPayResultImpl implements IQueryTrainOrderPay {

    @Override
    public void queryOrderPayResult(String orderID, final TrainOrderDataResponse<String> response) {

        // The body is built by hand as a single-key object instead of a request bean.
        JSONObject req = new JSONObject();
        req.put("orderID", orderID);

        // The timeout is 5000 ms. It is set on the static utility before start so that it is in
        // place for this request.
        NetWorkUtils.setConnectTimeOut(5000L);
        NetWorkUtils.start(BaseApplication.getInstance(), UrlRailwayPath.RAILWAY_ROOT_PATH, "queryAndUpdatePayStatus", req, new ResponseCallback() {

            @Override
            public void onLoading() {
                if (response != null) {
                    response.onLoading();
                }

            }

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    if (response != null) {
                        response.onError("数据返回为空");
                    }
                } else {
                    // The body is passed on unparsed, so callers must interpret the string
                    // themselves.
                    response.onSuccess(result);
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
