/*
 * Requests the flight order list from FlightDataManager and turns its callbacks into calls on the
 * attached view. The loading dialog appears when the request starts and is dismissed on both
 * success and error, before the list or an error message is shown. The two order-detail methods
 * have empty bodies and do nothing.
 */
package com.na517.flight.presenter.impl;

import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.req.OrderListRequest;
import com.na517.flight.data.res.OrderListResult;
import com.na517.flight.presenter.FlightOrderListFragmentContract;
import com.tools.common.presenter.AbstractPresenter;

public class FlightOrderListPresenter extends AbstractPresenter<FlightOrderListFragmentContract.View> implements FlightOrderListFragmentContract.Presenter {

    @Override
    public void getFlightOrderListData(OrderListRequest request) {
        // The anonymous callback reads the inherited view field each time it fires, so it uses
        // whatever view is set at that moment.
        FlightDataManager.getInstance().getFlightOrderListData(request, new FlightDataResponse<OrderListResult>() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(OrderListResult orderListResult) {
                view.dismissLoadingDialog();
                // A null result is treated as a failure and shows a fixed retry-later message
                // rather than an empty list.
                if(null != orderListResult) {
                    view.showFlightOrderListData(orderListResult);
                } else {
                    view.showErrorView("获取数据失败,请稍后再试");
                }
            }

            @Override
            public void onError(String errorMessage) {
                view.dismissLoadingDialog();
                view.showErrorView(errorMessage);
            }
        });
    }

    @Override
    public void getOrderDetailParamas(String orderId, int orderType) {
    }

    @Override
    public void getOrderDetail(int orderType) {

    }

}
