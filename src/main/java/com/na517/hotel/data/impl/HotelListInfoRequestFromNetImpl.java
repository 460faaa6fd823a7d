/*
 * Supplies data for the hotel list screen. One method fetches search results from the
 * queryEsHotelList service method and parses them as a JSON array. The other builds the filter
 * keys locally without any network call. Both report through HotelDataResponse. The search results
 * arrive asynchronously through a ResponseCallback, whereas the filter keys are delivered before
 * getHotelListFilterKey returns.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.data.interfaces.IHotelListInfoRequest;
import com.na517.hotel.widget.model.FilterKeyModel;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：从网络接口获取酒店列表数据
 */
public class HotelListInfoRequestFromNetImpl implements IHotelListInfoRequest{
    @Override
    public void getHotelListInfoNetWork(HotelListQueryReq queryReq, final HotelDataResponse<List<HotelListInfoRes>> response){
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.HOTEL_ROOT_PATH, "queryEsHotelList", queryReq, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    if (response != null) {
                        response.onError("数据返回为空");
                    }
                } else {
                    // The reply must be a top-level JSON array, and each element becomes a
                    // HotelListInfoRes. Parsing runs even when response is null.
                    List<HotelListInfoRes> hotelListInfoResList = JSON.parseArray(result,HotelListInfoRes.class);
                    // An empty array "[]" still reaches onSuccess as an empty list, but a null
                    // parse result leaves the caller with no callback.
                    if (response != null && hotelListInfoResList != null) {
                        response.onSuccess(hotelListInfoResList);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if (response != null) {
                    response.onError(error.getMessage());
                }
            }
        });
    }

    /**
     * Builds six keys in a fixed order: breakfast included, rating, agreement hotel, within
     * standard, timed cancellation, instant confirmation. Only rating sets canExpand; the others
     * keep FilterKeyModel's default.
     */
    @Override
    public void getHotelListFilterKey(final HotelDataResponse<List<FilterKeyModel>> response){
        //本地构建条件列表
        List<FilterKeyModel> filterKeyModels = new ArrayList<FilterKeyModel>();
        FilterKeyModel subTabBaseModel = new FilterKeyModel();
        subTabBaseModel.keyName = "含早";
        filterKeyModels.add(subTabBaseModel);

        FilterKeyModel priceFilterKeyModel = new FilterKeyModel();
        priceFilterKeyModel.keyName = "评分";
        priceFilterKeyModel.canExpand = true;
        filterKeyModels.add(priceFilterKeyModel);


        FilterKeyModel agreementFilterKeyModel = new FilterKeyModel();
        // The agreement label depends on the running app's package name, compared
        // case-insensitively. One specific build shows a branded label and every other build shows
        // the plain one.
        if (BaseApplication.getInstance().getApplicationContext().getPackageName().equalsIgnoreCase("com.na517.lanvedor.lvcheng")) {//绿城
            agreementFilterKeyModel.keyName = "绿城协议酒店";
        } else {
            agreementFilterKeyModel.keyName = "协议酒店";
        }
        filterKeyModels.add(agreementFilterKeyModel);

        FilterKeyModel standardFilterKeyModel = new FilterKeyModel();
        standardFilterKeyModel.keyName = "符合标准";
        filterKeyModels.add(standardFilterKeyModel);

        FilterKeyModel cacelFilterKeyModel = new FilterKeyModel();
        cacelFilterKeyModel.keyName = "限时取消";
        filterKeyModels.add(cacelFilterKeyModel);

        FilterKeyModel confiremFilterKeyModel = new FilterKeyModel();
        confiremFilterKeyModel.keyName = "立即确定";
        filterKeyModels.add(confiremFilterKeyModel);

        // With a null response the list is built and then discarded.
        if(response != null)
            response.onSuccess(filterKeyModels);
    }
}
