/*
 * Loads the invoice types available for a booking through the queryInvoiceType service method and
 * parses the reply into an InvoiceTypeRes. The call is asynchronous and stateless. An empty reply
 * becomes a fixed error, and network failures forward their ErrorInfo message to the caller's
 * HotelDataResponse.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.bean.InvoiceTypeReq;
import com.na517.hotel.data.bean.InvoiceTypeRes;
import com.na517.hotel.data.interfaces.IInvoiceType;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;

/**
 * 类描述：从网络获取发票数据
 */
public class IInvoiceTypeFromNetImpl implements IInvoiceType{


    @Override
    public void queryInvoiceType(InvoiceTypeReq queryReq, final HotelDataResponse response) {
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.HOTEL_ROOT_PATH,"queryInvoiceType",queryReq,new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                LogUtils.e(result);
                // Only a null or zero-length reply counts as empty here; whitespace or a JSON null
                // body goes on to parsing.
                if(TextUtils.isEmpty(result)){
                    if(response != null){
                        response.onError("数据返回为空");
                    }
                }else if(response != null){
                    // Parsing happens only when a listener is present, because this branch is
                    // joined to the null check on response.
                    InvoiceTypeRes invoiceTypeRes = JSON.parseObject(result,InvoiceTypeRes.class);
                    // A null parse result is still passed to onSuccess, so callers must handle a
                    // null InvoiceTypeRes.
                    response.onSuccess(invoiceTypeRes);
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
