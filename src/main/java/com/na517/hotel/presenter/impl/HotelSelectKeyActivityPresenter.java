/*
 * Runs a hotel keyword selection screen by turning keyword data from several sources into lists
 * for the view. Fixed keyword groups for a city come from a SharedPreferences cache or from
 * HotelDataManager. They are cached as JSON under "hotel_stay_city_key" and converted into
 * SearchKeyGroup lists on an IO thread, then handed to the view on the main thread. For a typed
 * search, the data service's matches are shown first, and a geocoding HTTP call always follows.
 * Map suggestion results reach the view through the listener callback. The city name read once in
 * the constructor feeds the geocoding request, and onDestroy releases the suggestion search
 * manager.
 */
package com.na517.hotel.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.data.bean.HKeywordsRes;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.model.HotelCityModel;
import com.na517.hotel.model.SearchKeyGroup;
import com.na517.hotel.presenter.HotelSelectKeyActivityContract;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.SPUtils;
import com.tools.map.MapManageFactory;
import com.tools.map.Na517MapInit;
import com.tools.map.interfaces.ISuggestSearchManage;
import com.tools.map.listener.SuggestSearchResultListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.SuggestResultInfo;
import com.tools.map.model.SuggestSearchResult;
import com.tools.map.utils.ConvertPointUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HotelSelectKeyActivityPresenter extends AbstractPresenter<HotelSelectKeyActivityContract.View> implements
        HotelSelectKeyActivityContract.Presenter, SuggestSearchResultListener {

    /**
     * Created with this presenter as its result listener, so suggestions arrive in
     * searchResultSuccess; released in onDestroy.
     */
    private ISuggestSearchManage mSuggestionSearch;
    private HotelDataManager mDataManager;
    private Context context;
    private final SPUtils mSpUtils;
    /**
     * Fixed at construction, so a city stored later under "hotel_stay_city" is not seen by this
     * presenter.
     */
    private String mCityName;

    public HotelSelectKeyActivityPresenter(Context context) {
        this.context = context;
        this.mDataManager = HotelDataManager.getInstance();
        mSuggestionSearch = MapManageFactory.getSuggestSearchManage(context,true);
        mSuggestionSearch.setSuggestSearchResultListener(this);
        mSpUtils = new SPUtils(context);

        // The stored city is a JSON-serialised HotelCityModel; when parsing yields null, the fixed
        // default "北京" is used instead.
        String jsonString = mSpUtils.getValue("hotel_stay_city", "");
        HotelCityModel temp = JSON.parseObject(jsonString, HotelCityModel.class);
        if (temp == null) {
            mCityName = "北京";
        } else {
            mCityName = temp.cityName;
        }
    }

    /**
     * Turns map suggestions into keywords typed "地标" that carry coordinates, and passes false as
     * the list flag; if no entry survives the filter, the view is not called.
     */
    @Override
    public void searchResultSuccess(SuggestSearchResult suggestSearchResult) {
        if (suggestSearchResult == null ||
                suggestSearchResult.getSuggestResultInfoList() == null ||
                suggestSearchResult.getSuggestResultInfoList().size() == 0) {
            return;
        }

        ArrayList<SuggestResultInfo> infos = suggestSearchResult.getSuggestResultInfoList();
        if (infos == null || infos.size() == 0) {
            return;
        }

        List<HSearchOutKeyRes> temp = new ArrayList<>();
        for (SuggestResultInfo item : infos) {
            // Entries without a name or without a LatLngModel are skipped.
            if (item != null && item.getName() != null && !item.getName().isEmpty()
                    && item.getLatLngModel() != null) {
                HSearchOutKeyRes hSearchOutKeyRes = new HSearchOutKeyRes();
                hSearchOutKeyRes.keyName = item.getName();
                hSearchOutKeyRes.keyWordType = "地标";
                hSearchOutKeyRes.latitude = item.getLatLngModel().getLatitude();
                hSearchOutKeyRes.longitude = item.getLatLngModel().getLongitude();
                temp.add(hSearchOutKeyRes);
            }
        }

        if (temp.size() > 0) {
            // Only entries that passed the name and coordinate checks are shown.
            view.showSearchKeyList(temp, false);
        }
    }

    @Override
    public void reqKeysData(String cityId) {
        String jsonString = mSpUtils.getValue("hotel_stay_city_key", "");
        HKeywordsRes temp = JSON.parseObject(jsonString, HKeywordsRes.class);
        if (TextUtils.isEmpty(jsonString) || temp == null) {
            // The loading dialog appears only on the network path, and both callbacks hide it
            // before doing anything else.
            view.showLoadingDialog(true);
            mDataManager.getHotelFixedKeywords(cityId, new HotelDataResponse<HKeywordsRes>() {
                @Override
                public void onSuccess(HKeywordsRes searchKeyGroups) {
                    view.showLoadingDialog(false);
                    convertSearchKeyGroupModel(searchKeyGroups);
                }

                @Override
                public void onError(String errorMsg) {
                    view.showLoadingDialog(false);
                    view.showErrorMsg(errorMsg);
                }
            });
        } else {
            convertSearchKeyGroupModel(temp);
        }
    }

    @Override
    public void reqSearchKeyFromNet(final String searchKey, final String cityId) {
        mDataManager.getHSearchOutKeywords(searchKey, cityId, new HotelDataResponse<List<HSearchOutKeyRes>>() {
            @Override
            public void onSuccess(List<HSearchOutKeyRes> searchKeyRes) {
                view.showLoadingDialog(false);
                view.showSearchKeyList(searchKeyRes, true);
                startSuggestSearch(searchKey, cityId);
            }

            @Override
            public void onError(String errorMsg) {
                view.showLoadingDialog(false);
                view.showErrorMsg(errorMsg);
                startSuggestSearch(searchKey, cityId);
            }
        });
    }

    /**
     * The query uses the city name captured in the constructor, and an empty name is sent as an
     * empty city.
     */
    private void startSuggestSearch(String searchKey, String cityId) {
        if ("".equals(mCityName)) {
            getSearchResultFromAPI("", searchKey);
        } else {
            getSearchResultFromAPI(mCityName, searchKey);
        }
    }

    /**
     * Posts "city" and "address" to the "getGeoAddress" method; onLoading and onError are empty,
     * so a failed request changes nothing on screen.
     */
    private void getSearchResultFromAPI(String city, String keywords) {
        JSONObject params = new JSONObject();
        params.put("city", city);
        params.put("address", keywords);
        NetWorkUtils.start(context, "http://api.travel.example/transport/api", "getGeoAddress", params, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject object = JSON.parseObject(json);
                    // "plat" names the map provider whose coordinates are in "data"; if it is
                    // absent, unboxing to int throws and the catch below drops the response.
                    int plat = object.getInteger("plat");
                    JSONArray jsonArray = object.getJSONArray("data");
                    if (jsonArray == null || jsonArray.size() == 0) {
                        return;
                    }

                    JSONObject temp;
                    int length = jsonArray.size();
                    List<HSearchOutKeyRes> result = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        temp = jsonArray.getJSONObject(i);
                        if (temp == null) {
                            continue;
                        }

                        LatLngModel latLngModel = new LatLngModel(temp.getDouble("latitude"), temp.getDouble("longitude"));
                        HSearchOutKeyRes item = new HSearchOutKeyRes();

                        // Gaode results take their detail from "address", and their coordinates
                        // are converted; others join province, city, district and poiname with no
                        // separator, so "A","B","C","D" gives "ABCD".
                        if (plat == Na517MapInit.GAODE_MAP) {
                            //高德转百度
                            latLngModel = ConvertPointUtil.gaodeConvertToBaidu(latLngModel);
                            item.detail = temp.getString("address");
                        } else {
                            item.detail = temp.getString("province") + temp.getString("city")
                                    + temp.getString("district") + temp.getString("poiname");
                        }
                        item.keyName = temp.getString("poiname");
                        item.keyWordType = "地标";
                        item.latitude = latLngModel.getLatitude();
                        item.longitude = latLngModel.getLongitude();
                        result.add(item);
                    }

                    // Like the suggestion path, an empty result list leaves the view untouched.
                    if (result.size() > 0) {
                        view.showSearchKeyList(result, false);
                    }
                } catch (Exception ex) {
                    return;
                }
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }

    private void convertSearchKeyGroupModel(final HKeywordsRes hKeywordsRes) {
        // The response is cached before conversion, so the next reqKeysData call skips the network
        // unless this conversion fails and the cache is cleared.
        mSpUtils.setValue("hotel_stay_city_key", JSON.toJSONString(hKeywordsRes));

        // Emits the single response; the map step runs on the IO scheduler and the view is updated
        // on the main thread.
        Flowable.create(new FlowableOnSubscribe<HKeywordsRes>() {
            @Override
            public void subscribe(FlowableEmitter<HKeywordsRes> e) throws Exception {
                e.onNext(hKeywordsRes);
            }
        }, BackpressureStrategy.BUFFER).map(new Function<HKeywordsRes, List<SearchKeyGroup>>() {
            @Override
            public List<SearchKeyGroup> apply(HKeywordsRes hKeywordsRes) throws Exception {
                // Builds up to seven groups in a fixed order (districts, business areas, three
                // brand groups, subway stations, airports and stations), keeping only groups with
                // at least one keyword.
                List<SearchKeyGroup> searchKeyGroupList = new ArrayList<>();

                SearchKeyGroup zonesSearchKeyGroup = new SearchKeyGroup();
                zonesSearchKeyGroup.headerText = "行政区";
                // A null regions map throws here and is handled by the error consumer, which
                // shows the history group alone.
                zonesSearchKeyGroup.normalList = converKey2SearchObject("行政区", hKeywordsRes.regions.get("行政区"));
                if (zonesSearchKeyGroup.normalList.size() > 0) {
                    searchKeyGroupList.add(zonesSearchKeyGroup);
                }

                SearchKeyGroup businessDistrictSearchKeyGroup = new SearchKeyGroup();
                businessDistrictSearchKeyGroup.headerText = "商业区";
                businessDistrictSearchKeyGroup.normalList = converKey2SearchObject("商业区", hKeywordsRes.regions.get("商业区"));
                if (businessDistrictSearchKeyGroup.normalList.size() > 0) {
                    searchKeyGroupList.add(businessDistrictSearchKeyGroup);
                }

                SearchKeyGroup brandHasCustomerCenter = new SearchKeyGroup();
                brandHasCustomerCenter.headerText = "品牌-高端连锁";
                // All three brand groups tag their items with keyword type "品牌", while the header
                // keeps the specific brand category.
                brandHasCustomerCenter.normalList = converKey2SearchObject("品牌", hKeywordsRes.regions.get("品牌-高端连锁"));
                if (brandHasCustomerCenter.normalList.size() > 0) {
                    searchKeyGroupList.add(brandHasCustomerCenter);
                }

                SearchKeyGroup brandNoCustomerCenter = new SearchKeyGroup();
                brandNoCustomerCenter.headerText = "品牌-快捷连锁";
                brandNoCustomerCenter.normalList = converKey2SearchObject("品牌", hKeywordsRes.regions.get("品牌-快捷连锁"));
                if (brandNoCustomerCenter.normalList.size() > 0) {
                    searchKeyGroupList.add(brandNoCustomerCenter);
                }

                SearchKeyGroup brandOther = new SearchKeyGroup();
                brandOther.headerText = "品牌-其他品牌";
                brandOther.normalList = converKey2SearchObject("品牌", hKeywordsRes.regions.get("品牌-其他品牌"));
                if (brandOther.normalList.size() > 0) {
                    searchKeyGroupList.add(brandOther);
                }


                SearchKeyGroup subwaySearchKeyGroup = new SearchKeyGroup();
                subwaySearchKeyGroup.headerText = "地铁站";
                subwaySearchKeyGroup.normalList = converKey2SearchObject("地铁站", hKeywordsRes.regions.get("地铁站"));
                if (subwaySearchKeyGroup.normalList.size() > 0) {
                    searchKeyGroupList.add(subwaySearchKeyGroup);
                }

                SearchKeyGroup airPortStationSearchKeyGroup = new SearchKeyGroup();
                airPortStationSearchKeyGroup.headerText = "机场车站";
                airPortStationSearchKeyGroup.normalList = converKey2SearchObject("机场车站", hKeywordsRes.regions.get("机场车站"));
                if (airPortStationSearchKeyGroup.normalList.size() > 0) {
                    searchKeyGroupList.add(airPortStationSearchKeyGroup);
                }

                return searchKeyGroupList;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<SearchKeyGroup>>() {
            @Override
            public void accept(List<SearchKeyGroup> value) throws Exception {
                // The list may be empty when every region list was missing or empty.
                view.showKeyList(value);
            }
        }, new Consumer<Throwable>() {
            // Errors from conversion clear the cached keywords so the next request fetches again;
            // the view shows the history group alone.
            @Override
            public void accept(Throwable throwable) throws Exception {
                mSpUtils.setValue("hotel_stay_city_key", "");
                view.showKeyList(null);
            }
        });
    }

    /**
     * Maps each name to an HSearchOutKeyRes with the given type and no coordinates; for example
     * ["X","Y"] gives two items. A null source yields an empty list, so the caller drops that
     * group.
     */
    private ArrayList<HSearchOutKeyRes> converKey2SearchObject(String keyWordType, List<String> source) {
        if (source == null) {
            source = new ArrayList<>();
        }

        ArrayList<HSearchOutKeyRes> result = new ArrayList<>();
        HSearchOutKeyRes temp;
        for (String item : source) {
            temp = new HSearchOutKeyRes();
            temp.keyWordType = keyWordType;
            temp.keyName = item;
            result.add(temp);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // The base presenter is torn down first, then the suggestion search manager is released.
        super.onDestroy();
        mSuggestionSearch.onDestory();
    }
}
