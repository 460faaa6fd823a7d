/*
 * Drives a city picker screen: it loads usual, hot and full city lists for one business type from
 * a CityRepository and pushes them to the view in display form. getCities sets the business type,
 * starts the usual-cities load, and then takes one of two paths: car or train with no local rows
 * parses a network JSON reply in dealCityDatas, and every other case reads the repository's stored
 * lists in getCitysFromCache. Both paths group cities by first pinyin letter through
 * ConvertToCityModelList, flatten the groups with letter header rows, and build index maps with
 * getCharArray. The businessType and mUsualCityLists fields are shared with saveHistory,
 * searchCity and setLBSCity, so getCities or setBusinessType has to run before those.
 */
package com.na517.publiccomponent.city.presenter;

import android.content.Context;
import android.support.annotation.VisibleForTesting;

import com.alibaba.fastjson.JSON;
import com.na517.publiccomponent.city.data.CityRepository;
import com.na517.publiccomponent.city.data.impl.CityRepositoryImpl;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.db.util.RealmConvertUtil;
import com.na517.publiccomponent.fileCompont.model.CarInnerCity;
import com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity;
import com.na517.publiccomponent.model.CityModel;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Presenter bound to a SelectCityContract.View; every callback writes to the inherited view field,
 * so a view must be attached before any load is started.
 */
public class SelectCityPresenter extends AbstractPresenter<SelectCityContract.View> implements SelectCityContract.Presenter {
    /**
     * Mode flags for getCharArray: the side mode puts three fixed labels ahead of the letters, and
     * the grid mode lists letters only.
     */
    public final int CHAR_SIDE_TYPE = 2;
    public final int CHAR_GRID_TYPE = 1;
    /**
     * Largest number of entries setLBSCity keeps in the rendered usual-cities row, counting the
     * location city in slot 0.
     */
    private final int DEFAULT_SHOW_COUNT = 6;

    private CityRepository repository;
    private BizType businessType;

    /**
     * Holds the list exactly as the repository delivered it, duplicates included; searchCity reads
     * it, and setLBSCity changes it in place.
     */
    private List<MiddleWareCity> mUsualCityLists = new ArrayList<>();


    public void setBusinessType(BizType businessType) {
        this.businessType = businessType;
    }

    /**
     * Defaults to the real repository; setRepository can replace it before any load starts.
     */
    public SelectCityPresenter() {
        repository = new CityRepositoryImpl();
    }

    //用于注入依赖
    @VisibleForTesting
    public void setRepository(CityRepository repository) {
        this.repository = repository;
    }

    @Override
    public void getCities(final Context mContext, final BizType businessType) {
        // Stored so that later calls such as saveHistory, searchCity and setLBSCity act on the
        // same type.
        this.businessType = businessType;
        //获取常用城市
        repository.getUsualCities(businessType).subscribe(new Subscriber<List<MiddleWareCity>>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand, so the repository can emit without waiting for further request
                // calls; each subscriber below does the same.
                s.request(Long.MAX_VALUE);
            }

            //获取常用城市成功
            @Override
            public void onNext(List<MiddleWareCity> cities) {
                // The field keeps the raw list; only the copy passed to the view is deduplicated.
                mUsualCityLists = cities;

                //去除重复数据
                if (cities != null && cities.size() > 0) {
                    // Keeps the first occurrence of each city as judged by MiddleWareCity.equals
                    // and keeps the order, e.g. [A, B, A, C] renders as [A, B, C].
                    List<MiddleWareCity> newCities = new ArrayList<MiddleWareCity>();
                    for (MiddleWareCity city : cities) {
                        if (!newCities.contains(city))
                            newCities.add(city);
                    }
                    view.renderUsualCitiesView(newCities);
                } else {
                    // An empty or null list is passed through unchanged, so the view must handle
                    // both.
                    view.renderUsualCitiesView(cities);
                }

            }

            // A failure loading usual cities is ignored, and the row is left as it was.
            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        });

        //本地没有用车或火车城市数据时，从网络获取
        if ((businessType == BizType.CAR &&
                new RealmDBHandle<CarInnerCity>().findFirst(CarInnerCity.class) == null) ||
                businessType == BizType.TRAIN &&
                        new RealmDBHandle<TrainStationInnerCity>()
                                .findFirst(TrainStationInnerCity.class) == null) {
            // && binds tighter than ||, so the network is used only for car with no stored
            // CarInnerCity row or train with no stored TrainStationInnerCity row; every other
            // type, and car or train with data, reads the cache. The usual-cities load above runs
            // independently, so its result may arrive before or after this one.
            getCitysFromNet(mContext, businessType);
        } else { //从缓存中读取
            getCitysFromCache(mContext, businessType);
        }
    }

    /**
     * Network path for car and train; the JSON reply goes to dealCityDatas, which uses the
     * businessType field rather than this parameter.
     */
    private void getCitysFromNet(Context mContext, BizType businessType) {
        repository.getAllCitiesFromNet(mContext, businessType, new ResponseCallback() {
            @Override
            public void onLoading() {
                // The loading dialog opened here is closed on both success and error.
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                // An empty reply leaves the hot and full city views untouched; errors are likewise
                // not reported to the view.
                if (StringUtils.isEmpty(result)) return;
                dealCityDatas(result);
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
            }
        });
    }

    /**
     * 从缓存获取数据，然后显示
     */
    private void getCitysFromCache(final Context mContext, final BizType businessType) {
        // Hot cities are rendered exactly as delivered; a failure only shows its message.
        repository.getHotCities(businessType).subscribe(new Subscriber<List<MiddleWareCity>>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            //获取热门成功
            @Override
            public void onNext(List<MiddleWareCity> cities) {
                //获取热门后，加载UI
                view.renderHotCitiesView(cities);
            }

            //获取热门失败
            @Override
            public void onError(Throwable t) {
                view.showErrorMsg(t.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });

        //c.获取国内-字母索引
        Subscriber<List<CityModel>> subscriber = new Subscriber<List<CityModel>>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            // Flattens the letter groups into one list: each group contributes a header row that
            // carries the letter, followed by its cities, e.g. A:[x, y], B:[z] becomes [A, x, y,
            // B, z].
            @Override
            public void onNext(List<CityModel> cities) {
                //获取城市成功，拼装要显示的UI
                List<MiddleWareCity> cityList = new ArrayList<>();
                for (CityModel cityModel : cities) {
                    MiddleWareCity city = new MiddleWareCity();
                    city.realmSet$isCharIndex(true);
                    city.realmSet$charIndexContent(cityModel.charStr);
                    cityList.add(city);
                    cityList.addAll(cityModel.cityLists);
                }
                //加载国内的全部城市、首字母索引列表、首字母索引网格
                view.renderCommonCitiesView(cityList);
                // The side index and the grid index are both built from the same grouped list as
                // the rows just rendered, so their positions match those rows.
                view.renderPinyinListIndexView(getCharArray(cities, CHAR_SIDE_TYPE));
                view.renderPinyinGridIndexView(getCharArray(cities, CHAR_GRID_TYPE));

            }

            //获取城市失败
            @Override
            public void onError(Throwable t) {
                view.showErrorMsg(t.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        //c.获取国外/港澳台-字母索引
        Subscriber<List<CityModel>> overseaSubscriber = new Subscriber<List<CityModel>>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            // Same flattening as the domestic subscriber, but it renders into the overseas view;
            // both subscribers feed the same two index views.
            @Override
            public void onNext(List<CityModel> cities) {
                //获取城市成功，拼装要显示的UI
                List<MiddleWareCity> cityList = new ArrayList<>();
                for (CityModel cityModel : cities) {
                    MiddleWareCity city = new MiddleWareCity();
                    city.realmSet$isCharIndex(true);
                    city.realmSet$charIndexContent(cityModel.charStr);
                    cityList.add(city);
                    cityList.addAll(cityModel.cityLists);
                }
                //加载国外/港澳台的全部城市、首字母索引列表、首字母索引网格
                view.renderOverseaCitiesView(cityList);
                view.renderPinyinListIndexView(getCharArray(cities, CHAR_SIDE_TYPE));
                view.renderPinyinGridIndexView(getCharArray(cities, CHAR_GRID_TYPE));

            }

            @Override
            public void onError(Throwable t) {
                view.showErrorMsg(t.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };
        // BIZ_TRIP and HOTEL both read the hotel domestic list, and only HOTEL_INTERNATION goes to
        // the overseas subscriber. A null businessType fails with NullPointerException when the
        // enum is switched on.
        switch (businessType) {
            //a.1.获取用车国内的全部城市
            case CAR:
                repository.getCarDomesticCities(businessType)
                        .compose(new ConvertToCityModelList())//b.组装城市
                        .subscribe(subscriber);//c.获取国内-字母索引
                break;
            //a.2.获取商务出行国内全部城市
            case BIZ_TRIP:
                repository.getHotelDomesticCities(businessType)
                        .compose(new ConvertToCityModelList())//b.组装城市
                        .subscribe(subscriber);//c.获取国内-字母索引
                break;
            //a.4.1.获取机票国内的全部城市
            case FLIGHT:
                repository.getFlightCities(businessType)
                        .compose(new ConvertToCityModelList())//b.组装城市
                        .subscribe(subscriber);//c.获取国内-字母索引
                break;
            //a.5.1.获取火车站的全部城市
            case TRAIN:
                repository.getTrainStationCities(businessType)
                        .compose(new ConvertToCityModelList())//b.组装城市
                        .subscribe(subscriber);//c.获取国内-字母索引
                break;
            //酒店国内
            case HOTEL:
                repository.getHotelDomesticCities(businessType)
                        .compose(new ConvertToCityModelList())//b.组装城市
                        .subscribe(subscriber);//c.获取国内-字母索引
                break;
            //酒店国外
            case HOTEL_INTERNATION:
                repository.getHotelOverseaCities(businessType)
                        .compose(new ConvertToCityModelList())//b.组装城市
                        .subscribe(overseaSubscriber);
                break;
            // Any other BizType value fails here, after the hot-cities load has already been
            // subscribed.
            default:
                throw new IllegalArgumentException("Unsupported Business Type");
        }
    }

    /**
     * Only car and train are parsed; for any other type both lists stay empty, so an empty hot
     * list and an empty full list are rendered.
     */
    private void dealCityDatas(String result) {
        //解析网络返回的城市数据，然后将其对应的数据展现出来
        //目前只涉及到用车和火车
        try {
            ArrayList<MiddleWareCity> middleWareCities = new ArrayList<MiddleWareCity>();
            ArrayList<MiddleWareCity> hotWareCities = new ArrayList<MiddleWareCity>();
            ArrayList<MiddleWareCity> commonCities = new ArrayList<>();
            //处理用车
            if (businessType == BizType.CAR) {
                // Any exception from parsing or converting here is caught at the end of the method
                // and only printed, so the hot and full views keep their previous content.
                ArrayList<CarInnerCity> innerCities = (ArrayList<CarInnerCity>) JSON.parseArray(result, CarInnerCity.class);

                if (innerCities != null && !innerCities.isEmpty()) {
                    middleWareCities = RealmConvertUtil.convertCInnerRealmCityLst2CityLst(innerCities);

                    for (CarInnerCity carInnerCity : innerCities) {
                        // A car city counts as hot only when its isHot flag is the string "1".
                        if ("1".equals(carInnerCity.realmGet$isHot())) {
                            hotWareCities.add(RealmConvertUtil.converCarInnerCity2MidWare(carInnerCity));
                        }
                    }
                }
            }

            //处理火车
            if (businessType == BizType.TRAIN) {
                ArrayList<TrainStationInnerCity> innerCities = (ArrayList<TrainStationInnerCity>) JSON.parseArray(result, TrainStationInnerCity.class);
                if (innerCities != null && !innerCities.isEmpty()) {
                    middleWareCities = RealmConvertUtil.convertTInerRealmCityLst2CityLst(innerCities);

                    for (TrainStationInnerCity trainStationInnerCity : innerCities) {
                        // A train entry counts as hot only if it is flagged "1" and its cname
                        // equals its city, which keeps one entry per city rather than every
                        // station of a hot city.
                        if ("1".equals(trainStationInnerCity.realmGet$isHot()) && trainStationInnerCity.realmGet$cname()
                                .equals(trainStationInnerCity.realmGet$city())) {
                            hotWareCities.add(RealmConvertUtil.converTrainStationInner2MidWare(trainStationInnerCity));
                        }
                    }
                }
            }
            // The anonymous Function below can capture only a local that is never reassigned;
            // middleWareCities is reassigned above, so its contents are copied into commonCities,
            // which is not.
            commonCities.addAll(middleWareCities);
            //加载热门城市
            view.renderHotCitiesView(hotWareCities);

            //b.组装城市
            //p06.1.订阅耗时对象，获取列表
            Flowable.just(businessType).map(new Function<BizType, List<MiddleWareCity>>() {
                //p07.基于操作符，耗时操作，转换. 2.转换列表
                @Override
                public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                    // The list is emitted on an io thread and moved to the main thread by
                    // observeOn. The grouping maps added by ConvertToCityModelList come after that
                    // observeOn, so here they run on the main thread.
                    return commonCities;
                }
                //p08.基于操作符，线程控制. 3.订阅者分配资源，接收获取列表
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(new SelectCityPresenter.ConvertToCityModelList())//c.获取国内-字母索引
                    .subscribe(new Subscriber<List<CityModel>>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            s.request(Long.MAX_VALUE);
                        }

                        //获取城市成功，拼装要显示的UI
                        @Override
                        public void onNext(List<CityModel> cities) {
                            // Same header-plus-cities flattening as in getCitysFromCache, so both
                            // paths hand the view the same shape of list.
                            List<MiddleWareCity> cityList = new ArrayList<>();
                            for (CityModel cityModel : cities) {
                                MiddleWareCity city = new MiddleWareCity();
                                city.realmSet$isCharIndex(true);
                                city.realmSet$charIndexContent(cityModel.charStr);
                                cityList.add(city);
                                cityList.addAll(cityModel.cityLists);
                            }

                            //加载国内的全部城市、首字母索引列表、首字母索引网格
                            view.renderCommonCitiesView(cityList);
                            view.renderPinyinListIndexView(getCharArray(cities, CHAR_SIDE_TYPE));
                            view.renderPinyinGridIndexView(getCharArray(cities, CHAR_GRID_TYPE));
                        }

                        //获取城市失败
                        @Override
                        public void onError(Throwable t) {
                            view.showErrorMsg(t.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            // Only synchronous failures land here; errors inside the Flowable chain reach onError
            // above instead.
            e.printStackTrace();
        }
    }

    @Override
    public void saveHistory(final MiddleWareCity city) {
        // Saves under the stored businessType, so getCities or setBusinessType must have run
        // first.
        repository.saveCity(city, businessType).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // The chosen city is returned to the caller both when the save succeeds and when
                // it fails; if the stream completes without emitting, no result is set.
                view.setIntentResult(city);
            }

            @Override
            public void onError(Throwable t) {
                view.setIntentResult(city);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 搜索城市
     */
    @Override
    public void searchCity(final String  keyword) {
        // Local matches come first; the repository is searched only when none are found.
        List<MiddleWareCity> cities = new ArrayList<>();
        //从常用城市中查找
        if(mUsualCityLists != null && !mUsualCityLists.isEmpty()){
            for (MiddleWareCity middleWareCity : mUsualCityLists) {
                // Skips a usual city already collected, so duplicates in mUsualCityLists appear
                // once.
                if (cities.contains(middleWareCity))
                    continue;
                // Matching works in both directions: keyword "Beijing City" matches the city
                // "Beijing", and keyword "Bei" matches it too. An empty keyword matches nothing
                // locally.
                if (StringUtils.isNotEmpty(keyword) && (keyword.contains(middleWareCity.realmGet$chineseName()) ||
                        middleWareCity.realmGet$chineseName().contains(keyword))) {
                    cities.add(middleWareCity);
                }
            }

            // An empty result is rendered here too, and the repository result below is then
            // rendered over it.
            view.renderSearchResultView(cities);
        }

        //常用城市中未查找到，扩大范围，从数据库查找
        if(cities.isEmpty()){
            // Callback for the wider repository search; it renders whatever list the repository
            // returns, empty or not.
            Consumer<List<MiddleWareCity>> consumer = new Consumer<List<MiddleWareCity>>(){
                @Override
                public void accept(@NonNull List<MiddleWareCity> cities) throws Exception {
                    view.renderSearchResultView(cities);
                }};

            // The search uses the stored businessType and the raw keyword, even when the keyword
            // is empty.
            repository.searchCity(keyword, businessType).subscribe(consumer);
        }
    }

    /**
     * 根据用户定位信息获取城市
     *
     * @param cityName 用户定位信息城市名
     */
    @Override
    public void setLBSCity(final String cityName) {

        // Runs once the name lookup for the current business type returns. It turns the result
        // into a location city and places it at the front of the usual-cities row.
        Consumer<List<MiddleWareCity>> consumer = new Consumer<List<MiddleWareCity>>(){
            @Override
            public void accept(@NonNull List<MiddleWareCity> cities) throws Exception {
                // Prefers an exact chineseName match, then the first result; with no results it
                // builds a city holding only the name and an empty code.
                MiddleWareCity locationCity = null;
                if (cities != null && cities.size() > 0) {
                    for (MiddleWareCity city : cities) {
                        if (city.realmGet$chineseName().equals(cityName)) {
                            locationCity = city;
                            break;
                        }
                    }

                    // Reached when results exist but none has exactly this name, e.g. a lookup of
                    // "Su" that returns only "Suzhou".
                    if (locationCity == null) {
                        locationCity = cities.get(0);
                    }
                } else {
                    // With no match at all, a placeholder city is built so the location row still
                    // shows the name.
                    locationCity = new MiddleWareCity();
                    locationCity.realmSet$chineseName(cityName);
                    locationCity.realmSet$code("");
                }
                //设置当前城市为定位城市
                locationCity.realmSet$isLocation(true);

        /* 去除原来的当前数据，然后置顶 */
                for (MiddleWareCity city : mUsualCityLists) {
                    // Removes the first usual city with the same name so the location entry does
                    // not appear twice.
                    if (city.realmGet$chineseName().equals(cityName)) {
                        // The break right after the removal is needed: continuing a for-each loop
                        // after remove would throw ConcurrentModificationException.
                        mUsualCityLists.remove(city);
                        break;
                    }
                }

                // Only train sets nextAreaName, using the located city name.
                if (businessType == BizType.TRAIN) {
                    locationCity.realmSet$nextAreaName(cityName);
                }
                // If the usual cities have not arrived yet, this goes into the initial empty list,
                // and a later onNext in getCities replaces the whole list.
                mUsualCityLists.add(0, locationCity);

        /* 去除重复数据，这些方法其实可以抽出来优化一下 */
                if (mUsualCityLists != null && mUsualCityLists.size() > 0) {
                    List<MiddleWareCity> newCities = new ArrayList<MiddleWareCity>();
                    newCities.add(locationCity);

                    // count is the next slot (1 to 5) to overwrite once newCities holds
                    // DEFAULT_SHOW_COUNT entries; slot 0 always stays the location city.
                    int count = 1;
                    int length = mUsualCityLists.size();
                    // Removes the last entry from the field itself, so mUsualCityLists loses one
                    // entry on every call; a list holding only the location city becomes empty.
                    MiddleWareCity lastCity = mUsualCityLists.remove(length - 1);
                    for (MiddleWareCity city : mUsualCityLists) {
                        // Wraps the overwrite position back to slot 1 so slot 0 is never replaced.
                        if (count == DEFAULT_SHOW_COUNT) {
                            count = 1;
                        }
                        // Once six entries are held, each further city overwrites the next slot in
                        // turn, e.g. with [L,a,b,c,d,e] full, f goes into slot 1 and g into slot
                        // 2.
                        if (newCities.size() == DEFAULT_SHOW_COUNT) {
                            newCities.set(count, city);
                            count++;
                        }

                        // While there is room, cities are appended without duplicates; a city that
                        // has just overwritten a slot is already contained, so it is not appended.
                        if (!newCities.contains(city))
                            newCities.add(city);
                    }

                    // The last city goes into slot 1: it is inserted while there is room and it is
                    // not already shown, else it replaces slot 1 when there is a second entry.
                    if (newCities.size() < DEFAULT_SHOW_COUNT && !newCities.contains(lastCity)) {
                        newCities.add(1, lastCity);
                    } else if (newCities != null && newCities.size() > 1) {
                        newCities.set(1, lastCity);
                    }

                    // Worked example: the field [L, a, b] after insertion gives lastCity b, the
                    // loop yields [L, a], and the slot-1 insert renders [L, b, a].
                    view.renderUsualCitiesView(newCities);
                } else {
                    view.renderUsualCitiesView(mUsualCityLists);
                }
            }};

        // Same business-type routing as getCitysFromCache: BIZ_TRIP and HOTEL share the hotel
        // domestic lookup, and other types throw.
        switch (businessType) {
            case CAR: //用车
                repository.getCarDomesticCitiesByName(cityName, businessType).subscribe(consumer);
                break;
            case BIZ_TRIP://商务出行
                repository.getHotelDomesticCitiesByName(cityName, businessType).subscribe(consumer);
                break;
            case FLIGHT: //机票
                repository.getFlightCitiesByName(cityName, businessType).subscribe(consumer);
                break;
            case TRAIN: //火车
                repository.getTrainStationCitiesByName(cityName, businessType).subscribe(consumer);
                break;
            case HOTEL: //酒店
                repository.getHotelDomesticCitiesByName(cityName, businessType).subscribe(consumer);
                break;
            case HOTEL_INTERNATION: //国际酒店
                repository.getHotelOverseaCitiesByName(cityName, businessType).subscribe(consumer);
                break;
            default:
                throw new IllegalArgumentException("Unsupported Business Type");
        }
    }

    /**
     * 拼装城市字母列表
     */
    private Map<String, Integer> getCharArray(List<CityModel> cityModelListModel, int type) {
        // Maps each index label to a position in the flattened list; LinkedHashMap keeps insertion
        // order, so the labels come out in the order they are added.
        int len = cityModelListModel.size();
        Map<String, Integer> charMap = new LinkedHashMap<>();
        // Side mode puts the three fixed labels first, each with position 0.
        if (type == CHAR_SIDE_TYPE) {
            charMap.put("当前", 0);
            charMap.put("历史", 0);
            charMap.put("热门", 0);
        }
        // Each position is one more than the header row's index in the flattened list: for A:[x,
        // y], B:[z] this gives A→1 and B→4 (header indices 0 and 3).
        int count = 1;
        for (int i = 0; i < len; i++) {
            // A letter appears once per CityModel; for an empty list the map holds only the fixed
            // labels (side mode) or nothing (grid mode).
            charMap.put(cityModelListModel.get(i).charStr, count);
            count++;
            count = count + cityModelListModel.get(i).cityLists.size();
        }
        return charMap;
    }

    /**
     * 此处表示，申明一个转换器，需要处理的对象是List<MiddleWareCity>，转换成MiddleWareCity组装的字母索引对象List<CityModel>
     */
    public static class ConvertToCityModelList implements FlowableTransformer<List<MiddleWareCity>, List<CityModel>> {
        //使用FlowableTransformer转换Flowable
        @Override
        public Publisher<List<CityModel>> apply(@NonNull Flowable<List<MiddleWareCity>> upstream) {
            // Two steps: group cities by the uppercased first letter of qyp, then sort the letters
            // and wrap each group in a CityModel.
            return upstream.map(new Function<List<MiddleWareCity>, HashMap<String, List<MiddleWareCity>>>() {
                @Override
                public HashMap<String, List<MiddleWareCity>> apply(@NonNull List<MiddleWareCity> middleWareCities) throws Exception {
                    // 1.1.本地国内城市 -> 按拼音首字母分组
                    HashMap<String, List<MiddleWareCity>> cityMap = new HashMap<>();
                    // An empty qyp makes substring throw and a null one throws
                    // NullPointerException; either ends the stream through the subscriber's
                    // onError.
                    for (MiddleWareCity item : middleWareCities) {
                        // 所属拼音首字母
                        String firstName = item.realmGet$qyp().substring(0, 1).toUpperCase();
                        // Cities whose first pinyin character is not a letter A–Z are dropped from
                        // every group.
                        if (firstName.matches("[A-Z]")) {
                            // 如果字母相同的城市已经有了,添加进去
                            if (cityMap.containsKey(firstName)) {
                                cityMap.get(firstName).add(item);
                            } else {
                                // 如果字母对应的城市不存在,新建一个List
                                List<MiddleWareCity> cityModelLists = new ArrayList<>();
                                // 添加新的城市
                                cityModelLists.add(item);
                                // Within a letter, cities keep the order in which they arrived.
                                cityMap.put(firstName, cityModelLists);
                            }
                        }
                    }
                    return cityMap;
                }
            }).map(new Function<HashMap<String, List<MiddleWareCity>>, List<CityModel>>() {
                @Override
                public List<CityModel> apply(@NonNull HashMap<String, List<MiddleWareCity>> stringListHashMap) throws Exception {
                    //1.2.按首字母排序，归类为CityModel列表
                    // 1.2.1. List with cityModel
                    ArrayList<CityModel> cityModelLists = new ArrayList<>();
                    // 1.2.2. 排序后的字母合集
                    Set<String> keySet = new TreeSet<>();//排序
                    // A TreeSet sorts the letter keys in natural String order, so groups come out
                    // A to Z whatever order the HashMap holds them in.
                    keySet.addAll(stringListHashMap.keySet());

                    // 1.2.3. 经过排序的字母合集
                    for (String charStr : keySet) {
                        CityModel model = new CityModel();
                        model.charStr = charStr;
                        // The groups were created as ArrayList in the first map, so this cast
                        // holds.
                        model.cityLists = (ArrayList<MiddleWareCity>) stringListHashMap.get(charStr);
                        cityModelLists.add(model);
                    }
                    // The result reaches downstream subscribers on the main thread because of the
                    // observeOn that follows.
                    return cityModelLists;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());//从子线程跳到主线程

        }
    }
}
