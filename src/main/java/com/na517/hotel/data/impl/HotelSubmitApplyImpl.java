/*
 * Sends an over-standard approval request for a hotel payment through the payOverNeedApply service
 * method and returns the raw reply String to the caller. The call is asynchronous and parses
 * nothing. An empty reply becomes a fixed error, and network failures forward the ErrorInfo
 * message unchanged.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.interfaces.ISubmitApply;
import com.na517.hotel.model.PayHotelOverstandardRequest;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;

/**
 * 类描述：提交超标申请
 */
public class HotelSubmitApplyImpl implements ISubmitApply {
    @Override
    public void submitApply(PayHotelOverstandardRequest payPermissionReq, final HotelDataResponse response) {
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.HOTEL_ROOT_PATH, "payOverNeedApply", payPermissionReq, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // The reply is logged before the empty check, so every answer from the service
                // appears in the log.
                LogUtils.e(result);
                if (TextUtils.isEmpty(result)) {
                    if (response != null) {
                        response.onError("数据返回为空");
                    }
                } else {
                    if (response != null) {
                        // Any non-empty reply counts as success, so the caller must read the
                        // returned text to learn whether the application was accepted.
                        response.onSuccess(result);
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
