/*
 * Links a presenter that loads favorite hotels by city and arrival date, adds and removes filter
 * items, and cancels favorites, with a view that refreshes filters and the hotel list.
 */
package com.na517.hotel.presenter;

import android.content.Context;

import com.na517.hotel.data.bean.HotelListInfoRes;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.Date;
import java.util.List;

public interface HotelFavorContract {
    interface Presenter extends BasePresenter<View> {
        void reqFavorHotelListFromNet(Context context,String cityId, Date arriveDate);
        void filterFavorHotelAdd(String item);
        void filterFavorHotelSub(String item);
        /**
         * Takes the list position along with the hotel ID, matching the view's
         * deleteHotelThroughPosition(int).
         */
        void cancleFavorHotelToNet(Context context,String HotelID, Date arriveDate,int position);
    }
    interface View extends BaseView {
        void refreshAllCityFilter(List<String> item);
        void refreshTopFilter(List<String> item);
        void refreshFavorHotel(List<HotelListInfoRes> item);
        void deleteHotelThroughPosition(int position);
    }
}
