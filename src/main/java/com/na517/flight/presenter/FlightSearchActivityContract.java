/*
 * Contract for the flight search screen: the presenter sets up the departure and return dates and
 * pushes them to the view as a date string plus a weekday string. Departure dates are set up
 * either from a context or from three integer inputs, and return dates from a date and a city
 * code. getSearchDate and getBackDate return the current dates. goFlightList passes the chosen
 * cities, search type and search way strings on to the flight list, and the view can also hide its
 * round-trip button.
 */
package com.na517.flight.presenter;

import android.content.Context;

import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.activity.ParentActivity;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;

/**
 * FlightSearchActivity契约类
 */

public interface FlightSearchActivityContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * 初始化查询日期
         */
        void initSearchDate(Context context);

        /**
         * 初始化查询日期
         */
        void initSearchDate(int fromType, int tab, int param);

        /**
         * Sets up the return date from a date string together with a city code, separately from
         * the two initSearchDate overloads that set up the departure date.
         */
        void initBackDate(String date, String cityCode);

        void getFileConfig();

        /**
         * 跳转航班列表
         */
        void goFlightList(ParentActivity activity, MiddleWareCity searchFromCity, MiddleWareCity searchToCity, int searchType, ArrayList<String> searchWayString);

        /**
         * Takes only a context and returns nothing, so any result is handled inside the
         * implementation rather than reported back to the view.
         */
        void goToViewWhatBusiness(Context context);

        /**
         * 获取出发日期
         * @return 出发日期
         */
        String getSearchDate();

        /**
         * 获取返程日期
         * @return 返程日期
         */
        String getBackDate();
    }

    interface View extends BaseView {

        /**
         * 显示出发日期
         * @param fromDate 出发日期
         * @param fromWeek 出发星期
         */
        void showStartDate(String fromDate, String fromWeek);

        /**
         * 显示返程日期
         * @param toDate 返程日期
         * @param toWeek 返程星期
         */
        void showEndDate(String toDate, String toWeek, int searchType);

        /**
         * 隐藏往返按钮
         */
        void hideRoundBtn();
    }
}
