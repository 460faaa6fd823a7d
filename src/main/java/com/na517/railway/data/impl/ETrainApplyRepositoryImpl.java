/*
 * Posts a request-side TrainOrder to the bookingTrainTicketNew endpoint and returns the body
 * parsed as OutBookingTrainTicketVo, the order plus its clearing info, through the typed callback.
 * An empty body or network failure becomes an error message, and loading events are dropped.
 */
package com.na517.railway.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.railway.business.request.model.TrainOrder;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.bean.OutBookingTrainTicketVo;
import com.na517.railway.data.interfaces.ETrainApplyRepository;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class ETrainApplyRepositoryImpl implements ETrainApplyRepository {
	@Override
	public void submitChangeSignApply(TrainOrder inTrainOrder, final TrainOrderDataResponse<OutBookingTrainTicketVo> response) {
		// This TrainOrder is the business.request model, not the response TrainOrder that the
		// order detail queries parse into.
		NetWorkUtils.start(BaseApplication.getInstance(), UrlRailwayPath.RAILWAY_ROOT_PATH, "bookingTrainTicketNew", inTrainOrder, new ResponseCallback() {
			@Override
			public void onLoading() {

			}

			@Override
			public void onSuccess(String s) {
				// An empty body short-circuits to a fixed error message so fastjson never sees an
				// empty string.
				if (TextUtils.isEmpty(s)) {
					if (response != null) {
						response.onError("数据返回为空");
					}
				} else {
					OutBookingTrainTicketVo queryTrainOrderOfRefundV = JSON.parseObject(s, OutBookingTrainTicketVo.class);
					response.onSuccess(queryTrainOrderOfRefundV);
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
