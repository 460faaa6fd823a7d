/*
 * Sends a TrainDetailQueryRequest to the queryTicketDetail endpoint and returns the body parsed as
 * TrainDetail through the typed callback. An empty body or a network failure becomes an error
 * message; loading events are ignored.
 */
package com.na517.railway.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.railway.business.request.model.TrainDetailQueryRequest;
import com.na517.railway.business.response.model.train.TrainDetail;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.interfaces.ETrainDetailRepository;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class ETrainDetailRepositoryImpl implements ETrainDetailRepository {

	@Override
	public void getTrainDetailDataFormNet(TrainDetailQueryRequest params,final TrainOrderDataResponse<TrainDetail> response) {

		NetWorkUtils.start(BaseApplication.getInstance(), UrlRailwayPath.RAILWAY_ROOT_PATH, "queryTicketDetail", params, new ResponseCallback() {
			@Override
			public void onLoading() {

			}

			@Override
			public void onSuccess(String s) {
				// Empty or null bodies are turned into an error rather than parsed.
				if (TextUtils.isEmpty(s)) {
					if (response != null) {
						response.onError("数据返回为空");
					}
				} else {
					// parseObject throws a JSONException if the body is not valid JSON, and that
					// exception is raised inside this network callback.
					TrainDetail trainQueryResult = JSON.parseObject(s, TrainDetail.class);
					response.onSuccess(trainQueryResult);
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
