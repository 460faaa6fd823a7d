/*
 * Fetches flight order details over the network for a view. getOrderDetail takes its parameters
 * from IBusinessGetOrderDetail and sends the parsed order back through refreshOrderDetailView.
 * getAnotherOrderDetail only stores its parsed result for a later getAnotherOrderInfo call.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.interfaceaddressbook.IBusinessGetOrderDetail;
import com.na517.selectpassenger.config.UrlFlightPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class OrderDetailPresent {
    public IBusinessGetOrderDetail mBusinessGetOrderDetail;
    public Context mContext;
    /**
     * Starts as an empty bean, so readers see a non-null object before the first response; each
     * success replaces it.
     */
    public OrderDetailNewBean mOrderInfo = new OrderDetailNewBean();
    private OrderDetailNewBean mAnotherOrderInfo;

    public OrderDetailPresent(IBusinessGetOrderDetail service, Context context) {
        mBusinessGetOrderDetail = service;
        mContext = context;
    }

    public void getOrderDetail() {
        JSONObject param = mBusinessGetOrderDetail.getOrderDetailParamas();
        // Calls QueryTicketDetail under the flight root path. onLoading is empty, so no dialog is
        // shown for this request.
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, "QueryTicketDetail", param, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                mOrderInfo = com.alibaba.fastjson.JSON.parseObject(result, OrderDetailNewBean.class);
                mBusinessGetOrderDetail.refreshOrderDetailView(mOrderInfo);
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }


    public void getAnotherOrderDetail(JSONObject param) {
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, "jppubapi/positive/queryAirTicketDetail", param, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // No view callback follows; the caller must call getAnotherOrderInfo after the
                // request has finished.
                mAnotherOrderInfo = com.alibaba.fastjson.JSON.parseObject(result, OrderDetailNewBean.class);
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * Returns null until getAnotherOrderDetail has succeeded once, and the latest parsed order
     * after that.
     */
    public OrderDetailNewBean getAnotherOrderInfo() {
        return mAnotherOrderInfo;
    }
}
