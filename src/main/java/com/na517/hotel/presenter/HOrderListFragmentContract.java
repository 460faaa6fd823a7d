/*
 * Pairs a presenter that is asked for one page of orders, by page number and page size, with a
 * view that receives the resulting OrderInfo list.
 */
package com.na517.hotel.presenter;

import com.na517.hotel.data.bean.OrderInfo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface HOrderListFragmentContract {
    interface Presenter extends BasePresenter<View> {
        void reqHotelListFromNet(int pageNumber,int pageSize);
    }
    interface View extends BaseView {
        void showOrderList(List<OrderInfo> list);
    }
}
