/*
 * Declares the hotel search screen's contract. The presenter holds the stay dates, city and
 * location state. It preloads keywords and subway data for a HotelCityModel, converts a
 * MiddleWareCity, and packs list-screen parameters into a Bundle. The view shows dates, location
 * text, standard results and advert images, and starts or stops location when told.
 */
package com.na517.hotel.presenter;

import android.content.Context;
import android.os.Bundle;

import com.na517.business.standard.model.QueryStandardResponeResult;
import com.na517.business.standard.model.TSHotelQueryRuleReq;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.HotelCityModel;
import com.na517.hotel.model.SearchKeyGroup;
import com.na517.hotel.widget.model.SelectStarPriceModel;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;
import com.tools.map.model.LocationResultModel;

import java.util.ArrayList;

public interface HotelSearchActivityContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * Both dates arrive as EnterCalendarParam. The view later gets them back as display
         * strings through showStayAwayDate.
         */
        void setStayAwayDate(EnterCalendarParam checkIn, EnterCalendarParam checkOut);

        /**
         * The presenter and the view both declare startLocation. The view also has stopLocation,
         * and locationSuccess receives the LocationResultModel once a location is known.
         */
        void startLocation();
        void locationSuccess(LocationResultModel model);
        void preloadKeyword(HotelCityModel model);
        void preloadSubway(HotelCityModel model);
        void convertCityModel(MiddleWareCity middleWareCity);

        /**
         * Returns a boolean decision and does not go through a view callback.
         */
        boolean confirmReLocation();

        ArrayList<SearchKeyGroup> getSearchKeyGroups();
        HotelCityModel getCityModel();
        /**
         * Gathers the star-price choice, top filter, selected search key and standard result into
         * one Bundle. It needs a Context as well.
         */
        Bundle packageListParameters(Context context,
                                                               SelectStarPriceModel starPriceModel,
                                                               String topFilter,
                                                               HSearchOutKeyRes hSearchOutKeyRes,
                                                               QueryStandardResponeResult queryStandardResponeResult);

        void checkCurrentUserStandar(TSHotelQueryRuleReq tsHotelQueryRuleReq);

        void getAdvList(AccountInfo accountInfo);

        void initStayAwayDate(Context context);


        HotelCityModel getDefaultCity();


        void resetData();
    }

    interface View extends BaseView {
        void startLocation();
        void stopLocation();
        void showLocationText(String locationCityText);
        /**
         * Every part arrives as a String, including the total day count, so all formatting happens
         * on the presenter side.
         */
        void showStayAwayDate(String checkInDate, String outDate, String checkInWeak, String outWeak,String totalDay);
        void notifyQueryStandardResult(QueryStandardResponeResult queryStandardResponeResult);
        void notifyAdvPath(String advPath);
        void showTopHotelImage(String advPath);
        void openGpsTip();
    }
}
