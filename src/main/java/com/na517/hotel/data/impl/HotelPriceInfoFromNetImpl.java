/*
 * Fetches hotel price data through the queryHotelPriceInfo service method and parses the reply
 * into a HotelPriceRes. It follows the same steps as the detail query. The call is asynchronous,
 * an empty reply becomes a fixed error message, and network failures forward their ErrorInfo
 * message. When parsing gives null, the caller gets no callback at all.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.bean.HotelPriceReq;
import com.na517.hotel.data.bean.HotelPriceRes;
import com.na517.hotel.data.interfaces.IHotelPriceInfo;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;

/**
 * 类描述：从网络接口获取酒店价格数据
 */
public class HotelPriceInfoFromNetImpl implements IHotelPriceInfo {

    /**
     * The untyped HotelDataResponse means the caller gets the HotelPriceRes through the raw type
     * and must cast it.
     */
    @Override
    public void queryHotelPriceInfo(HotelPriceReq queryReq, final HotelDataResponse response) {
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.HOTEL_ROOT_PATH, "queryHotelPriceInfo", queryReq, new ResponseCallback() {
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
                        // Parsing only happens while a listener exists, so a null response skips
                        // the work entirely.
                        HotelPriceRes hotelPriceRes = JSON.parseObject(result, HotelPriceRes.class);
                        if (response != null && hotelPriceRes != null) {
                            // Reached only with a non-null result; a null parse result ends the
                            // request with no callback.
                            response.onSuccess(hotelPriceRes);
                        }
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
