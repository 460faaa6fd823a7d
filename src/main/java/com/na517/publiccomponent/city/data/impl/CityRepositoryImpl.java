/*
 * Serves city lists from the local store through RxJava streams and forwards network refresh
 * requests to the car and train fetchers. Each query method wraps its argument in Flowable.just,
 * maps it through a fresh CityRealmHandle on the io scheduler and delivers the list on the Android
 * main thread, so the store is touched only once a subscriber arrives. The domestic hotel,
 * overseas hotel, train station, flight and car lists all call the same getCities, and the five
 * ByName searches all call getCityByName; which data comes back depends only on the BizType the
 * caller passes. The fetchers must have been set up through their newInstance methods before
 * getAllCitiesFromNet does anything.
 */
package com.na517.publiccomponent.city.data.impl;

import android.content.Context;

import com.na517.publiccomponent.city.data.CityRepository;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CityRepositoryImpl implements CityRepository {
    @Override
    public Flowable<List<MiddleWareCity>> getUsualCities(BizType bizType) {
        // Flowable.just rejects null, so a null bizType throws when this method is called rather
        // than reaching a subscriber as an error.
        return Flowable.just(bizType)
                .map(new Function<BizType, List<MiddleWareCity>>() {
                    @Override
                    public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                        // A new handle is created per emission, and every re-subscription repeats
                        // the query from scratch.
                        CityRealmHandle cityDAL = new CityRealmHandle();
                        return cityDAL.getUsualCity(bizType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<List<MiddleWareCity>> getHotCities(BizType bizType) {
        return Flowable.just(bizType)
                .map(new Function<BizType, List<MiddleWareCity>>() {
                    @Override
                    public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                        CityRealmHandle cityDAL = new CityRealmHandle();
                        return cityDAL.getHotCities(bizType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<List<MiddleWareCity>> getHotelDomesticCities(BizType bizType) {
        return Flowable.just(bizType)
                .map(new Function<BizType, List<MiddleWareCity>>() {
                    @Override
                    public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                        CityRealmHandle cityDAL = new CityRealmHandle();
                        // Same getCities call as the overseas hotel, train, flight and car
                        // methods; the BizType argument alone decides which list is returned.
                        return cityDAL.getCities(bizType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<List<MiddleWareCity>> getHotelOverseaCities(BizType bizType) {
        return Flowable.just(bizType)
                .map(new Function<BizType, List<MiddleWareCity>>() {
                    @Override
                    public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                        CityRealmHandle cityDAL = new CityRealmHandle();
                        return cityDAL.getCities(bizType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<List<MiddleWareCity>> getTrainStationCities(BizType bizType) {
        return Flowable.just(bizType)
                .map(new Function<BizType, List<MiddleWareCity>>() {
                    @Override
                    public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                        CityRealmHandle cityDAL = new CityRealmHandle();
                        return cityDAL.getCities(bizType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<List<MiddleWareCity>> getFlightCities(BizType bizType) {
        return Flowable.just(bizType)
                .map(new Function<BizType, List<MiddleWareCity>>() {
                    @Override
                    public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                        CityRealmHandle cityDAL = new CityRealmHandle();
                        return cityDAL.getCities(bizType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<List<MiddleWareCity>> getCarDomesticCities(BizType bizType) {
        return Flowable.just(bizType)
                .map(new Function<BizType, List<MiddleWareCity>>() {
                    @Override
                    public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                        CityRealmHandle cityDAL = new CityRealmHandle();
                        return cityDAL.getCities(bizType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<Boolean> saveCity(MiddleWareCity city, BizType code) {
        // The handle is created on the calling thread and its Flowable is returned unchanged; no
        // schedulers are applied here, so threading is whatever CityRealmHandle.saveCity sets up.
        CityRealmHandle cityDAL = new CityRealmHandle();
        return cityDAL.saveCity(city, code);
    }

    @Override
    public Flowable<List<MiddleWareCity>> searchCity(String realTag, BizType bizType) {
        return Flowable.just(bizType)
                .map(new Function<BizType, List<MiddleWareCity>>() {
                    @Override
                    public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                        CityRealmHandle cityDAL = new CityRealmHandle();
                        // realTag is captured from the enclosing call and read only when the map
                        // runs, at subscription time on the io thread.
                        return cityDAL.search(realTag, bizType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<List<MiddleWareCity>> getCarDomesticCitiesByName(final String keyword, BizType code) {
        return Flowable.just(code)
                .map(new Function<BizType, List<MiddleWareCity>>() {
                    @Override
                    public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                        CityRealmHandle cityDAL = new CityRealmHandle();
                        // keyword is captured from the enclosing call and passed unchanged with
                        // the BizType to getCityByName, the lookup shared by all five ByName
                        // methods.
                        return cityDAL.getCityByName(keyword, bizType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void getAllCitiesFromNet(Context mContext, BizType bizType, ResponseCallback responseCallback) {
        // Switching on a null bizType throws NullPointerException; any type other than CAR or
        // TRAIN does nothing, and the callback is never invoked.
        switch (bizType) {
            case CAR:
                // Skipped silently when CarInnerCityImpl.newInstance has not run, in which case
                // the callback is never called.
                if (CarInnerCityImpl.getInstance() != null) {
                    CarInnerCityImpl.getInstance().fetchCarCitysFromNet(mContext, responseCallback);
                }
                break;

            // As the final case it needs no break.
            case TRAIN:
                // Likewise skipped when TrainStationInnerCityImpl has no instance; passing a null
                // callback makes the fetcher store the result itself.
                if (TrainStationInnerCityImpl.getInstance() != null) {
                    TrainStationInnerCityImpl.getInstance().fetchTrainCitysFromNet(mContext, responseCallback);
                }
        }
    }

    @Override
    public Flowable<List<MiddleWareCity>> getHotelDomesticCitiesByName(final String keyword, BizType bizType) {
        return Flowable.just(bizType)
                .map(new Function<BizType, List<MiddleWareCity>>() {
                    @Override
                    public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                        CityRealmHandle cityDAL = new CityRealmHandle();
                        return cityDAL.getCityByName(keyword, bizType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<List<MiddleWareCity>> getFlightCitiesByName(final String keyword, BizType bizType) {
        return Flowable.just(bizType)
                .map(new Function<BizType, List<MiddleWareCity>>() {
                    @Override
                    public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                        CityRealmHandle cityDAL = new CityRealmHandle();
                        return cityDAL.getCityByName(keyword, bizType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<List<MiddleWareCity>> getHotelOverseaCitiesByName(final String keyword, BizType bizType) {
        return Flowable.just(bizType)
                .map(new Function<BizType, List<MiddleWareCity>>() {
                    @Override
                    public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                        CityRealmHandle cityDAL = new CityRealmHandle();
                        return cityDAL.getCityByName(keyword, bizType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<List<MiddleWareCity>> getTrainStationCitiesByName(final String keyword, BizType bizType) {
        return Flowable.just(bizType)
                .map(new Function<BizType, List<MiddleWareCity>>() {
                    @Override
                    public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                        CityRealmHandle cityDAL = new CityRealmHandle();
                        return cityDAL.getCityByName(keyword, bizType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
