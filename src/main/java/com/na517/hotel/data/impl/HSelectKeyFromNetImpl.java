/*
 * Looks up search keywords for hotel filtering: a city's regions, hotels or places matching a
 * keyword, and a city's subway lines. Each method builds a small JSON parameter object and calls a
 * method under the hotel root path through NetWorkUtils. It then turns the reply into a bean for
 * the HotelDataResponse. An empty reply and a network failure both end as an error message. The
 * region and subway calls fall back to a fixed city code when none is given.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.bean.HKeywordsRes;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.data.interfaces.HSelectKeyRepository;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.LinkedHashMap;
import java.util.List;

public class HSelectKeyFromNetImpl implements HSelectKeyRepository {

    @Override
    public void getRegionInfo(String cityCode, final HotelDataResponse<HKeywordsRes> response) {

        JSONObject paramJson = new JSONObject();
        // TextUtils.isEmpty covers both null and "", so either one sends the fixed code
        // "001001001" in place of an empty city.
        paramJson.put("code", TextUtils.isEmpty(cityCode) ? "001001001" : cityCode);
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.HOTEL_ROOT_PATH, "queryRegion", paramJson, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    if(response != null){
                        response.onError("数据返回为空");
                    }

                } else {

                    // The whole reply is bound onto HKeywordsRes, so the groups must sit under a
                    // top-level regions key.
                    HKeywordsRes hKeywordsRes = JSON.parseObject(result, HKeywordsRes.class);
                    response.onSuccess(hKeywordsRes);

                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // Forwards only the ErrorInfo message text.
                if(response != null){
                    response.onError(error.getMessage());
                }
            }
        });
    }

    @Override
    public void getSolrHotelByKeyWord(String key, String code, final HotelDataResponse<List<HSearchOutKeyRes>> response) {
        JSONObject paramJson = new JSONObject();
        paramJson.put("key", key);
        // Unlike the other two calls, code is sent as given with no fallback, and key is passed
        // unchanged.
        paramJson.put("code", code);
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.HOTEL_ROOT_PATH, "querySolrHotelByKeyWord", paramJson, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    if(response != null){
                        response.onError("数据返回为空");
                    }

                } else {
                    // The reply must be a top-level JSON array. Each element's name and type bind
                    // to keyName and keyWordType through @JSONField, and an element without type
                    // keeps the default label.
                    List<HSearchOutKeyRes> hSearchOutKeyResList = JSON.parseArray(result, HSearchOutKeyRes.class);
                    if(response != null){
                        response.onSuccess(hSearchOutKeyResList);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if(response != null){
                    response.onError(error.getMessage());
                }

            }
        });
    }


    @Override
    public void getSubwayLists(String code, final HotelDataResponse<HKeywordsRes> response) {
        JSONObject paramJson = new JSONObject();
        paramJson.put("code", TextUtils.isEmpty(code) ? "001001001" : code);
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.HOTEL_ROOT_PATH, "querySubway", paramJson, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    if(response != null){
                        response.onError("数据返回为空");
                    }

                } else {
                    // Here the reply object itself is the line map, not wrapped under a regions
                    // key as in getRegionInfo. The raw LinkedHashMap is assigned unchecked, and
                    // each value is whatever list fastjson built for that JSON array.
                    HKeywordsRes hKeywordsRes = new HKeywordsRes();
                    // 保持服务端返回的线路顺序
                    hKeywordsRes.regions = JSON.parseObject(result, LinkedHashMap.class, Feature.OrderedField);
                    response.onSuccess(hKeywordsRes);


                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if(response != null){
                    response.onError(error.getMessage());
                }
            }
        });
    }
}
