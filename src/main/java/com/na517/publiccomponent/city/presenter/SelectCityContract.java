/*
 * Defines the two sides of a city-picker screen: the Presenter loads, searches and records cities,
 * and the View draws the lists and pinyin indexes it is handed. Every Presenter method returns
 * void, so results reach the screen only through the View's render and setIntentResult callbacks.
 */
package com.na517.publiccomponent.city.presenter;

import android.content.Context;

import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;
import java.util.Map;

public interface SelectCityContract {

    interface View extends BaseView{
        void renderAllCitiesView(List<MiddleWareCity> cities);

        void renderSearchResultView(List<MiddleWareCity> cities);

        /**
         * The grid and list index calls take the same Map type, keyed by a pinyin String with an
         * Integer value.
         */
        void renderPinyinGridIndexView(Map<String,Integer> pinyinMap);

        void renderPinyinListIndexView(Map<String,Integer> pinyinMap);

        void renderCommonCitiesView(List<MiddleWareCity> cities);

        void renderHotCitiesView(List<MiddleWareCity> cities);

        void renderUsualCitiesView(List<MiddleWareCity> cities);

        void renderOverseaCitiesView(List<MiddleWareCity> cities);

        void setIntentResult(MiddleWareCity city);

    }

    interface Presenter extends BasePresenter<View>{
        void getCities(Context context, BizType bizType);

        void searchCity(String cityName);

        void setLBSCity(String cityName);

        void saveHistory(MiddleWareCity city);
    }
}
