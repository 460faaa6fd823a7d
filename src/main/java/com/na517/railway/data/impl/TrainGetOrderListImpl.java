/*
 * Fetches railway order lists by sending an InQueryOrderVo to the railway root service through
 * NetWorkUtils.start and reporting the outcome through a TrainOrderDataResponse. Both methods
 * follow one pattern. The network callback forwards the loading signal, reports an empty body as
 * an error, parses a non-empty body with fastjson, and passes the message of any network error
 * through. The full order list is parsed as one OutQueryOrderVo. The refund list is instead read
 * from the refundOrderList field of the returned object.
 */
package com.na517.railway.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.railway.business.response.model.train.TrainOrderList;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.bean.InQueryOrderVo;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.data.interfaces.ITrainGetOrderList;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.List;

public class TrainGetOrderListImpl implements ITrainGetOrderList {

    @Override
    public void getAllTrainOrderList(final InQueryOrderVo inQueryOrderVo, final TrainOrderDataResponse<OutQueryOrderVo> response) {

        // The call returns at once. Results reach response only later, through the anonymous
        // callback below, under the queryOrder action.
        NetWorkUtils.start(BaseApplication.getInstance(), UrlRailwayPath.RAILWAY_ROOT_PATH, "queryOrder", inQueryOrderVo, new ResponseCallback() {

            @Override
            public void onLoading() {
                response.onLoading();
            }

            @Override
            public void onSuccess(String result) {
                // A null or empty body becomes an error message instead of a parse, so fastjson is
                // never handed an empty string here.
                if (TextUtils.isEmpty(result)) {
                    if (response != null) {
                        response.onError("数据返回为空");
                    }
                } else {
                    // The whole reply maps onto OutQueryOrderVo, and fields it does not declare
                    // are dropped by fastjson.
                    OutQueryOrderVo outQueryOrderVo = JSON.parseObject(result, OutQueryOrderVo.class);
                    if (response != null) {
                        response.onSuccess(outQueryOrderVo);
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

    @Override
    public void getReverseTrainOrderList(InQueryOrderVo inQueryOrderVo, final TrainOrderDataResponse<List<TrainOrderList>> response) {

        // The call uses the same request type as the full list but the queryRefundOrder action,
        // and the reply has a different shape.
        NetWorkUtils.start(BaseApplication.getInstance(), UrlRailwayPath.RAILWAY_ROOT_PATH, "queryRefundOrder", inQueryOrderVo, new ResponseCallback() {

            @Override
            public void onLoading() {
                response.onLoading();
            }

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    if (response != null) {
                        response.onError("数据返回为空");
                    }
                } else {
                    // The reply is read as a generic object, and only its refundOrderList field is
                    // parsed into TrainOrderList items. Other fields in the reply are ignored.
                    JSONObject jsonObject = JSON.parseObject(result);
                    String array = jsonObject.getString("refundOrderList");
                    List<TrainOrderList> refundTrainTicketRes = JSON.parseArray(array, TrainOrderList.class);
                    if (response != null) {
                        response.onSuccess(refundTrainTicketRes);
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
