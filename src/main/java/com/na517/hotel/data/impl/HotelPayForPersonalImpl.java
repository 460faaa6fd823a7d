/*
 * Requests payment data for a personally paid order through the getPayURL service method and hands
 * the reply back without parsing it. The caller's onSuccess receives the raw response String, so
 * any JSON decoding is the caller's job. Empty replies become a fixed error and network failures
 * forward their message.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.interfaces.IPayForPersonal;
import com.na517.hotel.model.PayForPersonalReq;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;

/**
 * 类描述：酒店支付
 */
public class HotelPayForPersonalImpl implements IPayForPersonal {
    @Override
    public void payForPersonal(PayForPersonalReq payForPersonalReq, final HotelDataResponse response) {
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.HOTEL_ROOT_PATH, "getPayURL", payForPersonalReq, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                LogUtils.e(result);
                if (TextUtils.isEmpty(result)) {
                    if (response != null) {
                        response.onError("数据返回为空");
                    }
                } else {
                    if (response != null) {
                        // Any non-empty text counts as success here; for example an error body
                        // from the server would still arrive through onSuccess.
                        response.onSuccess(result);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if (response != null) {
                    // Only the message survives, and the rest of ErrorInfo is not passed on.
                    response.onError(error.getMessage());
                }
            }
        });
    }
}
