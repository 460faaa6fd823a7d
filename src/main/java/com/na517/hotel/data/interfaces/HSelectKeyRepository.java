/*
 * Keyword-search contract scoped to a city id: the region and subway lookups both answer with an
 * HKeywordsRes.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.HKeywordsRes;
import com.na517.hotel.data.bean.HSearchOutKeyRes;

import java.util.List;

public interface HSelectKeyRepository {
    void getRegionInfo(String cityId,HotelDataResponse<HKeywordsRes> listener);
    void getSubwayLists(String cityId,HotelDataResponse<HKeywordsRes> listener);
    /**
     * Unlike the two lookups above, this one also takes the typed keyword and answers with a list
     * of matches.
     */
    void getSolrHotelByKeyWord(String keyWord,String cityId,HotelDataResponse<List<HSearchOutKeyRes>> listener);

}
