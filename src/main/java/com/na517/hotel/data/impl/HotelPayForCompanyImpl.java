/*
 * Submits a company-paid hotel payment through the payOrder service method and returns the parsed
 * PayForCompanyRes to the caller's HotelDataResponse. The call is asynchronous and keeps no state.
 * An empty reply becomes a fixed "empty data" error, and network failures forward the ErrorInfo
 * message unchanged.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.interfaces.IPayForCompany;
import com.na517.hotel.model.PayForCompanyReq;
import com.na517.hotel.model.PayForCompanyRes;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;

/**
 * 类描述：酒店支付
 */
public class HotelPayForCompanyImpl implements IPayForCompany {
    @Override
    public void payForComapny(PayForCompanyReq payForCompanyReq, final HotelDataResponse response) {
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.HOTEL_ROOT_PATH, "payOrder", payForCompanyReq, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // Logs the raw payment reply before any check, so empty replies are also recorded.
                LogUtils.e(result);
                if (TextUtils.isEmpty(result)) {
                    if (response != null) {
                        response.onError("数据返回为空");
                    }
                } else {
                    if (response != null) {
                        // The parsed result is passed on even when fastjson returns null, so
                        // onSuccess can receive null, and callers must check it before reading
                        // fields.
                        PayForCompanyRes payPermissionRes = JSON.parseObject(result, PayForCompanyRes.class);
                        response.onSuccess(payPermissionRes);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if (response != null) {
                    // The failure text comes straight from ErrorInfo and may be whatever the
                    // network layer produced.
                    response.onError(error.getMessage());
                }
            }
        });
    }
}
