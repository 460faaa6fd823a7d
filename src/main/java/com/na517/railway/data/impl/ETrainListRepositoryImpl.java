/*
 * Sends a TrainQueryRequest to the queryLeftTicket endpoint and returns the body parsed as
 * TrainQueryResult through the typed callback. An empty body or a network failure becomes an error
 * message; loading events are ignored.
 */
package com.na517.railway.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.TrainQueryResult;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.interfaces.ETrainListRepository;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class ETrainListRepositoryImpl implements ETrainListRepository {

	@Override
	public void getTrainListFromNet(TrainQueryRequest params, final TrainOrderDataResponse<TrainQueryResult> response) {
		NetWorkUtils.start(BaseApplication.getInstance(), UrlRailwayPath.RAILWAY_ROOT_PATH, "queryLeftTicket", params, new ResponseCallback() {
			@Override
			public void onLoading() {

			}

			@Override
			public void onSuccess(String s) {
				// The empty check runs first so that an empty string is reported as an error and
				// never parsed.
				if (TextUtils.isEmpty(s)) {
					if (response != null) {
						response.onError("数据返回为空");
					}
				} else {
					TrainQueryResult trainQueryResult = JSON.parseObject(s, TrainQueryResult.class);
					response.onSuccess(trainQueryResult);
				}
			}

			@Override
			public void onError(ErrorInfo errorInfo) {
				// Network and server failures reach the caller only as the ErrorInfo message text.
				if (response != null) {
					response.onError(errorInfo.getMessage());
				}
			}
		});
	}
}
