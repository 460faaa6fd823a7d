/*
 * Pre-creates a hotel order through the preCreateOrder service method and parses the reply into a
 * PreCreateOrderRes for the caller's HotelDataResponse. The call is asynchronous and keeps no
 * state. An empty reply becomes a fixed error message, and network failures forward the ErrorInfo
 * message unchanged.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.bean.PreCreateOrderReq;
import com.na517.hotel.data.bean.PreCreateOrderRes;
import com.na517.hotel.data.interfaces.IPreCreateOrder;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;

/**
 * 类描述：从网络获取订单数据
 */
public class IPreCreateOrderFromNetImpl implements IPreCreateOrder{


    @Override
    public void preCreateOrder(PreCreateOrderReq queryReq, final HotelDataResponse response) {
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.HOTEL_ROOT_PATH, "preCreateOrder",queryReq,new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                LogUtils.e(result);
                // An empty reply is reported through onError so the caller does not wait for a
                // result that will never come.
                if(TextUtils.isEmpty(result)){
                    if(response != null){
                        response.onError("数据返回为空");
                    }
                }else if(response != null){
                    // The parse runs only when response is non-null; with no listener the reply is
                    // logged and then dropped.
                    PreCreateOrderRes preCreateOrderRes = JSON.parseObject(result,PreCreateOrderRes.class);
                    // The parsed object is forwarded even if fastjson returned null, so onSuccess
                    // may get null.
                    response.onSuccess(preCreateOrderRes);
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
