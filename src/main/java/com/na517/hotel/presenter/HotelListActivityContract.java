/*
 * Declares the hotel list screen's presenter and view. The presenter takes HotelListQueryReq
 * objects for first loads, paging, filter and star-price changes, keyword results and location
 * results. It also handles city regions, standard checks and approval. The view displays first
 * pages and more pages separately, filter keys, map marker text and standard results, and returns
 * its stored rule response through getViewRuleResponse.
 */
package com.na517.hotel.presenter;

import android.os.Bundle;

import com.na517.business.standard.model.QueryStandardResponeResult;
import com.na517.business.standard.model.TSHotelQueryRuleReq;
import com.na517.hotel.adapter.HotelListAdapter;
import com.na517.hotel.data.bean.HKeywordsRes;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.event.LocationSuccessNotify;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.ThreeLevelinkModel;
import com.na517.hotel.widget.model.FilterKeyModel;
import com.na517.hotel.widget.model.SelectStarPriceModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface HotelListActivityContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * The isOnResume flag separates calls made when the screen resumes from other fetches.
         * criteriaScreeningChange and criteriaFilterScreeningChange take the same flag.
         */
        void fetchHotelListInfo(HotelListQueryReq param, boolean isOnResume);
        void getMoreHotelListInfo(HotelListQueryReq param);
        void reqFilterKeyList();
        void criteriaScreeningChange(HotelListQueryReq query, boolean isOnResume);
        void criteriaFilterScreeningChange(ThreeLevelinkModel level, HotelListQueryReq query, boolean isOnResume);
        void starPriceSelectedChange(HotelListQueryReq query,SelectStarPriceModel starPriceModel);
        /**
         * Gets two query objects, the current list query and a separate search query, along with
         * the chosen search key result.
         */
        void dealWithSearchKeyResult(HotelListQueryReq param,HotelListQueryReq searchParam, HSearchOutKeyRes searchOutKeyRes);
        void dealWithLocateSuccess(HotelListQueryReq param,LocationSuccessNotify locationSuccessNotify);
        void analysisMarkerMapInfoText();
        void fetchCurrentCityRegionInfo(String ctripCityName);
        void checkCurrentUserStandar(TSHotelQueryRuleReq tsHotelQueryRuleReq);
        void checkApproval();
        /**
         * Returns an Android Bundle rather than using a view callback, so the caller can hand it
         * directly to whatever it starts next.
         */
        Bundle obtainStandardApprovalBundle();
        void cheackUnmatchApply(AccountInfo accountInfo, String reason);
        void topFilterKeyChanged(List<String> str, HotelListQueryReq param);
    }
    interface View extends BaseView {
        /**
         * First-page results come with a flag for how to treat a null list. Later pages go to
         * showMoreHotelListData with a hasMore flag instead.
         */
        void showHotelListData(List<HotelListInfoRes> data, boolean hasResultIfNull);
        void showMoreHotelListData(List<HotelListInfoRes> data, boolean hasMore);
        void showLoadingDialog(boolean show);
        void showFilterKeyList(List<FilterKeyModel> filterKeyModels);
        /**
         * The int is annotated with HotelListAdapter.KeyType, so only values of that annotation's
         * set should be passed.
         */
        void setKeyType(@HotelListAdapter.KeyType int type, String key);
        void setErrorViewVisiblity(boolean isVisiablity);
        void showMarkerMapInfoText(String markerInfo);
        void initCurrentCityRegionInfo(HKeywordsRes hKeywordsRes);
        QueryStandardResponeResult getViewRuleResponse();
        void notifyQueryStandardResult(QueryStandardResponeResult queryStandardResponeResult);
        void notifyShowUnmatchApplyTips(boolean result);


    }
}
