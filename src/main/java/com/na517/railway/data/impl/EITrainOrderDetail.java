/*
 * Fetches one order detail from the queryOrderDetail endpoint and delivers it to a raw
 * TrainOrderDataResponse as a parsed TrainOrder. The request object is posted under the railway
 * root path, and the network callback either reports an error message or passes the parsed order
 * on; loading events are not forwarded.
 */
package com.na517.railway.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.railway.business.response.model.train.TrainOrder;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.interfaces.ITrainOrderDetailBase;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.io.Serializable;

public class EITrainOrderDetail implements ITrainOrderDetailBase{
    @Override
    public void getOrderDetail(Object object, final TrainOrderDataResponse response) {
		// The cast fails with ClassCastException before any request starts if the caller passes an
		// object that is not Serializable.
		NetWorkUtils.start(BaseApplication.getInstance(), UrlRailwayPath.RAILWAY_ROOT_PATH, "queryOrderDetail",
				(Serializable) object, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }
                    @Override
                    public void onSuccess(String s) {
                        // An empty or null body becomes a fixed error message instead of reaching
                        // fastjson.
                        if (TextUtils.isEmpty(s)) {
							if (response != null) {
								response.onError("数据返回为空");
							}
						} else {
							TrainOrder dataInfo = JSON.parseObject(s, TrainOrder.class);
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
