/*
 * Asks the queryUserPower service method which payment options the user may use and parses the
 * reply into a PayPermissionRes. The call is asynchronous and stateless. An empty reply becomes a
 * fixed error message, network failures forward their ErrorInfo message, and every result reaches
 * the caller through HotelDataResponse.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.interfaces.IPayPermission;
import com.na517.hotel.model.PayPermissionReq;
import com.na517.hotel.model.PayPermissionRes;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;

/**
 * 类描述：网络接口获取支付权限
 */
public class PayPermissionImpl implements IPayPermission {
    @Override
    public void getPayPermission(PayPermissionReq payPermissionReq, final HotelDataResponse response) {
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.HOTEL_ROOT_PATH, "queryUserPower", payPermissionReq, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // Logs the raw permission reply before the empty check, so empty answers appear in
                // the log too.
                LogUtils.e(result);
                if (TextUtils.isEmpty(result)) {
                    if (response != null) {
                        response.onError("数据返回为空");
                    }
                } else {
                    if (response != null) {
                        // Parsing happens only when someone listens; with a null response nothing
                        // is parsed.
                        PayPermissionRes payPermissionRes = JSON.parseObject(result, PayPermissionRes.class);
                        // Passed on without a null check, so a null PayPermissionRes can reach
                        // onSuccess and callers must guard against it.
                        response.onSuccess(payPermissionRes);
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
