/*
 * Loads the hotel order list for a list fragment. It builds a HotelOrderListReq and hands it to
 * the HotelDataManager singleton. A successful reply goes unchanged to the view's showOrderList.
 */
package com.na517.hotel.presenter.impl;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.data.bean.HotelOrderListReq;
import com.na517.hotel.data.bean.OrderInfo;
import com.na517.hotel.presenter.HOrderListFragmentContract;
import com.tools.common.presenter.AbstractPresenter;

import java.util.List;

public class HOrderListFragmentPresenter extends AbstractPresenter<HOrderListFragmentContract.View>
        implements HOrderListFragmentContract.Presenter {

    private HotelDataManager mDataManager ;


    public HOrderListFragmentPresenter() {
        mDataManager= HotelDataManager.getInstance();
    }


    @Override
    public void reqHotelListFromNet(final int state, final int businessType) {

        HotelOrderListReq req = new HotelOrderListReq();

        // The list reaches the view exactly as received. On failure nothing is sent to the view,
        // so it keeps showing what it had before.
        mDataManager.getHOrderList(req, new HotelDataResponse<List<OrderInfo>>() {

            @Override
            public void onSuccess(List<OrderInfo> list) {

                view.showOrderList(list);
            }

            @Override
            public void onError(String msg) {
            }

        });
    }
}
