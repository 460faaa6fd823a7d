/*
 * Pairs a presenter that requests search keys for a key string and city, or local key data, with a
 * view that lists results or groups, reports no result, and toggles loading.
 */
package com.na517.hotel.presenter;

import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.model.SearchKeyGroup;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface HotelSelectKeyActivityContract {
    interface Presenter extends BasePresenter<View> {
        void reqSearchKeyFromNet(String keyString, String cityId);
        void reqKeysData(String keyString);
    }
    interface View extends BaseView {
        /**
         * Comes with a boolean isNextDayNull alongside the result list. searchKeyNoResult is the
         * separate call for an empty search.
         */
        void showSearchKeyList(List<HSearchOutKeyRes> data, boolean isNextDayNull);
        void searchKeyNoResult();
        void showKeyList(List<SearchKeyGroup> searchKeyGroupList);
        void StartActivity();
        void showLoadingDialog(boolean show);
    }
}
