/*
 * Loads an order detail from the queryTrainDetail endpoint and hands it to a raw
 * TrainOrderDataResponse as an OutQueryTrainOrderVo, which bundles the order, its clearing info
 * and an order type. Unlike EITrainOrderDetail it also forwards the loading event to the caller.
 */
package com.na517.railway.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;
import com.na517.railway.data.interfaces.ITrainOrderDetailBase;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.io.Serializable;

public class EITrainOrderDetailWithPayWay implements ITrainOrderDetailBase {

    @Override
    public void getOrderDetail(Object object, final TrainOrderDataResponse response) {
        // The caller's object is cast to Serializable, so a non-serializable argument throws
        // ClassCastException before the request is sent.
        NetWorkUtils.start(BaseApplication.getInstance(), UrlRailwayPath.RAILWAY_ROOT_PATH,
                "queryTrainDetail", (Serializable) object, new ResponseCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // An empty or null body is reported as an error and never parsed.
                        if (TextUtils.isEmpty(s)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else {
                            OutQueryTrainOrderVo dataInfo = JSON.parseObject(s, OutQueryTrainOrderVo.class);
                            if (response != null) {
                                response.onSuccess(dataInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Only the ErrorInfo message text reaches the caller; any other error
                        // detail is dropped here.
                        if (response != null) {
                            response.onError(errorInfo.getMessage());
                        }
                    }

                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }
                });

    }
}
