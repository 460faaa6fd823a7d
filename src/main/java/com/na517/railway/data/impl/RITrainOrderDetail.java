/*
 * Fetches a refund order detail from queryRefundOrderDetail and returns the body parsed as
 * RefundTrainTicketRes through a raw TrainOrderDataResponse. The untyped request object is cast to
 * Serializable before posting, and loading, success and error events are all forwarded to the
 * caller.
 */
package com.na517.railway.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.bean.RefundTrainTicketRes;
import com.na517.railway.data.interfaces.ITrainOrderDetailBase;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.io.Serializable;

public class RITrainOrderDetail implements ITrainOrderDetailBase {
    @Override
    public void getOrderDetail(Object mObject, final TrainOrderDataResponse response) {

        // A request object that is not Serializable makes this cast throw ClassCastException
        // before any network call.
        NetWorkUtils.start(BaseApplication.getInstance(), UrlRailwayPath.RAILWAY_ROOT_PATH,
                "queryRefundOrderDetail", (Serializable) mObject, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Empty or null bodies become a fixed error message and are not parsed.
                        if (TextUtils.isEmpty(s)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else {
                            // The parsed result carries the refund header together with
                            // refundTrainTicketPassengerList, so one call yields both the refund
                            // and its passengers.
                            RefundTrainTicketRes dataInfo = JSON.parseObject(s, RefundTrainTicketRes.class);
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

                });
    }

}
