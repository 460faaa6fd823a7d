/*
 * Defines the order list fragment contract, in which the presenter loads order list data and
 * refund or change details and hands each result to a matching view method. getFlightOrderListData
 * pairs with showFlightOrderListData, and getOrderDetail with showOrderDetail, which takes a
 * RefundResponse. getOrderDetailParamas takes an order number and an application type.
 */
package com.na517.flight.presenter;

import com.na517.flight.data.req.OrderListRequest;
import com.na517.flight.data.res.OrderListResult;
import com.na517.flight.data.res.RefundResponse;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * 订单列表契约类
 */

public interface FlightOrderListFragmentContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * 获得机票订单列表信息
         * */
        void getFlightOrderListData(OrderListRequest paramter);

        /**
         * 退废改详情
         * @param type 类型
         */
        void getOrderDetail(int type);

        /**
         * @param orderNo 订单编号；
         * @param preType 申请类型；
         */
        void getOrderDetailParamas(String orderNo, int preType);
    }

    interface View extends BaseView {
        void showFlightOrderListData(OrderListResult orderListResult);
        /**
         * 退改详情
         * @param detail 退改详情数据
         */
        void showOrderDetail(RefundResponse detail);

        /**
         * Takes no arguments, so it carries no data back itself, unlike the two show methods
         * above.
         */
        void setOrderDetailParams();
    }
}
