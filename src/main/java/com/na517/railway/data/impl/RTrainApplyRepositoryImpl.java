/*
 * Handles two refund calls: loading an order's refund detail from queryTrainRefundOrderDetail,
 * parsed into OutQueryTrainOrderVo, and submitting a refund application to applyRefundTrainTicket.
 * Both post a typed request under the railway root path, report network failures as the ErrorInfo
 * message and ignore loading events.
 */
package com.na517.railway.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.bean.InApplyRefundTrainTicketVo;
import com.na517.railway.data.bean.InQueryTrainOrderVo;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;
import com.na517.railway.data.interfaces.RTrainApplyRepository;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class RTrainApplyRepositoryImpl implements RTrainApplyRepository {

	@Override
	public void getRefundOrderDetail(InQueryTrainOrderVo qto, final TrainOrderDataResponse<OutQueryTrainOrderVo> response) {
		NetWorkUtils.start(BaseApplication.getInstance(), UrlRailwayPath.RAILWAY_ROOT_PATH, "queryTrainRefundOrderDetail", qto, new ResponseCallback() {
			@Override
			public void onLoading() {

			}

			@Override
			public void onSuccess(String s) {
				// An empty body becomes an error message; otherwise fastjson maps it onto
				// OutQueryTrainOrderVo.
				if (TextUtils.isEmpty(s)) {
					if (response != null) {
						response.onError("数据返回为空");
					}
				} else {
					OutQueryTrainOrderVo queryTrainOrderOfRefundV = JSON.parseObject(s, OutQueryTrainOrderVo.class);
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

	@Override
	public void submitRefundApply(InApplyRefundTrainTicketVo applyRefundTrainTicketV, final TrainOrderDataResponse<Boolean> response) {

		// The request carries the order ID, refund reason, applicant info and the passenger ID
		// numbers chosen for refund.
		NetWorkUtils.start(BaseApplication.getInstance(), UrlRailwayPath.RAILWAY_ROOT_PATH, "applyRefundTrainTicket", applyRefundTrainTicketV, new ResponseCallback() {
			@Override
			public void onLoading() {

			}

			@Override
			public void onSuccess(String s) {
				// The body is not inspected: any success callback, even one with an empty body, is
				// reported as true, and failure reaches the caller only through onError.
				response.onSuccess(true);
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
