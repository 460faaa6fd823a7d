/*
 * Queries one order's detail by its ID and returns the reply unparsed. checkOrderState puts oId
 * into a JSON object and calls queryOrderDetail under the hotel root path. A non-empty reply goes
 * to the caller as a raw string, so parsing is left to the caller. An empty reply or a network
 * failure becomes an error message instead.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.interfaces.ICheckOrderDetail;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class HCheckOrderDetailImpl implements ICheckOrderDetail {
    @Override
    public void checkOrderState(String oId, final HotelDataResponse response) {
        JSONObject paramJson = new JSONObject();
        paramJson.put("oId", oId);
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.HOTEL_ROOT_PATH, "queryOrderDetail", paramJson, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // TextUtils.isEmpty treats both null and "" as no data, so either one produces the
                // error.
                if (TextUtils.isEmpty(result)) {
                    if(response != null){
                        response.onError("数据返回为空");
                    }

                } else {
                    if(response != null){
                        response.onSuccess(result);
                    }

                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if(response != null){
                    response.onError(error.getMessage());
                }
            }
        });
    }
}
