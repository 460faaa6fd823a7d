/*
 * Fetches flight order details through the "QueryTicketDetail" action and passes them on.
 * getOrderDetail takes its request body from the IBusinessGetOrderDetail view, parses the reply
 * into mOrderInfo and pushes it back to the view for redrawing. getAnotherOrderDetail sends a body
 * supplied by the caller and only stores the reply, which callers read later through
 * getAnotherOrderInfo. Both requests show a failure as a toast and leave the stored bean
 * unchanged.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.config.url.UrlFlightPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class OrderDetailPresent {
    public IBusinessGetOrderDetail mBusinessGetOrderDetail;
	/**
	 * Starts as an empty bean, so readers see a non-null value before the first reply arrives;
	 * each successful getOrderDetail replaces it.
	 */
	public OrderDetailBean mOrderInfo = new OrderDetailBean();
    public Context mContext;
    /**
     * Null until the first successful getAnotherOrderDetail reply. The request is asynchronous, so
     * reading this straight after the call still gives the old value.
     */
    private OrderDetailBean mAnotherOrderInfo;

    public OrderDetailPresent(IBusinessGetOrderDetail businessGetOrderDetail, Context context) {
        this.mBusinessGetOrderDetail = businessGetOrderDetail;
        this.mContext = context;
    }

    public void getOrderDetail() {
        JSONObject param = mBusinessGetOrderDetail.getOrderDetailParamas();
        // Returns at once; the view is updated only from onSuccess.
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, "QueryTicketDetail", param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                mOrderInfo = JSON.parseObject(result, OrderDetailBean.class);
                mBusinessGetOrderDetail.refreshOrderDetailView(mOrderInfo);
            }
        });
    }


    public void getAnotherOrderDetail(JSONObject param) {
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, "QueryTicketDetail", param, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                mAnotherOrderInfo = JSON.parseObject(result, OrderDetailBean.class);
            }
        });
    }

    public OrderDetailBean getAnotherOrderInfo() {
        return mAnotherOrderInfo;
    }




}
