/*
 * Runs two AMap keyword lookups behind ISuggestSearchManage: suggestSearch fetches input tips
 * limited to one city, and poiSearch fetches the first page of POIs. Each call builds a new
 * Inputtips or PoiSearch object, attaches a callback and starts it asynchronously, so results
 * arrive later through the listener stored in a field at that time. Tip points are converted with
 * gaodeConvertToBaidu before being passed on, while POI results are forwarded unchanged. The
 * constructor's isLimit flag decides whether POI searches are filtered by the fixed category list.
 */
package com.tools.map.gaode;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tools.map.interfaces.ISuggestSearchManage;
import com.tools.map.listener.PoiSearchResultListener;
import com.tools.map.listener.SuggestSearchResultListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.SuggestResultInfo;
import com.tools.map.model.SuggestSearchResult;
import com.tools.map.utils.ConvertPointUtil;

import java.util.ArrayList;
import java.util.List;

public class GaodeSuggestSearch implements ISuggestSearchManage {
    private Context mContext;
    private Inputtips mInputTips;
    private SuggestSearchResultListener mSuggestSearchResultListener;
    private PoiSearchResultListener mPoiSearchResultListener;
    private PoiSearch poiSearch;
    /**
     * POI category names joined by "|"; poiSearch sends them as its type filter only when Islimit
     * is true.
     */
    String searchType = "汽车服务|汽车销售|汽车维修|摩托车服务|商场|超级市场|"
            + "家电电子卖场|家居建材市场|综合体育馆|" + "医疗保健服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|金融保险服务|公司企业|标志性建筑物|热点地名"
            + "|港口码头|长途汽车站";
    /**
     * Stays false with the one-argument constructor, so POI searches then use an empty type
     * filter.
     */
    private boolean Islimit = false;

    /**
     * 高德地图输入提示结果列表的构造函数
     *
     * @param context 上下文
     */
    public GaodeSuggestSearch(Context context) {
        this.mContext = context;
    }

    public GaodeSuggestSearch(Context context, boolean isLimit) {
        this.mContext = context;
        Islimit = isLimit;
    }

    @Override
    public void suggestSearch(final String city, String keyword) {
        InputtipsQuery inputtipsQuery = new InputtipsQuery(keyword, city);
        inputtipsQuery.setCityLimit(true);//限制在当前城市
        // A new Inputtips is created for each query, because the query is fixed when the object is
        // built.
        mInputTips = new Inputtips(mContext, inputtipsQuery);

        mInputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int i) {
                SuggestSearchResult resultData = new SuggestSearchResult();
                ArrayList<SuggestResultInfo> lists = new ArrayList<>();
                // This test is true when tips exist; otherwise the else branch reports an empty
                // success, not a failure.
                if (list != null && list.size() != 0) {

                    for (Tip tip : list) {
                        SuggestResultInfo resultInfo = new SuggestResultInfo();
                        // Tips without a name or a point are left out, so the list can be shorter
                        // than the tips received, or empty.
                        if (tip.getName() != null && tip.getPoint() != null) {
                            resultInfo.setName(tip.getName());
                            // The city stored is the one passed in, not one read from the tip.
                            resultInfo.setCity(city);
                            resultInfo.setDistrict(tip.getDistrict());
                            LatLngModel latLngModel = new LatLngModel(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                            latLngModel = ConvertPointUtil.gaodeConvertToBaidu(latLngModel);
                            resultInfo.setLatLngModel(latLngModel);
                            lists.add(resultInfo);
                        }
                    }

                    resultData.setSuggestResultInfoList(lists);
                    if (mSuggestSearchResultListener != null) {
                        mSuggestSearchResultListener.searchResultSuccess(resultData);
                    }
                } else if (mSuggestSearchResultListener != null) {
                    // No tips still yields a success, carrying a result whose list was never set.
                    mSuggestSearchResultListener.searchResultSuccess(resultData);
                }
            }
        });
        mInputTips.requestInputtipsAsyn();
    }

    @Override
    public void setSuggestSearchResultListener(SuggestSearchResultListener listener) {
        mSuggestSearchResultListener = listener;
    }

    @Override
    public void poiSearch(String city, String keyword) {
        // The keyword is searched within city, with the category filter chosen by Islimit.
        PoiSearch.Query query = new PoiSearch.Query(keyword, Islimit ? searchType : "", city);
        // Only the first page of up to 20 items is requested, with sub-POIs included.
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.requireSubPois(true);
        query.setPageNum(1);//设置查询页码
        poiSearch = new PoiSearch(mContext, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                if (mPoiSearchResultListener != null) {
                    // The raw PoiResult is passed on without checking the status code i, so it may
                    // be null on failure.
                    mPoiSearchResultListener.poiSearchSuccess(poiResult);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });//设置数据返回的监听器
        poiSearch.searchPOIAsyn();

    }

    @Override
    public void setPoiSearchResultListener(PoiSearchResultListener listener) {
        mPoiSearchResultListener = listener;
    }

    @Override
    public void onDestory() {

    }
}
