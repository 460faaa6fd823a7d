/*
 * Declares the city data operations, each keyed by a BizType: lookups that return a Flowable
 * emitting a list of MiddleWareCity, a save whose Flowable emits a Boolean, and one network
 * refresh that reports through a ResponseCallback instead of a stream.
 */
package com.na517.publiccomponent.city.data;

import android.content.Context;

import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;

import io.reactivex.Flowable;

import java.util.List;

public interface CityRepository {
    /**
     * 获取BizModule中的常用城市
     * @param code
     * @return
     */
    Flowable<List<MiddleWareCity>> getUsualCities(BizType code);

    Flowable<List<MiddleWareCity>> getHotCities(BizType code);

    Flowable<List<MiddleWareCity>> getHotelDomesticCities(BizType code);

    Flowable<List<MiddleWareCity>> getHotelOverseaCities(BizType code);

    Flowable<List<MiddleWareCity>> getTrainStationCities(BizType code);

    Flowable<List<MiddleWareCity>> getFlightCities(BizType code);

    Flowable<List<MiddleWareCity>> getCarDomesticCities(BizType moduleCodes);

    Flowable<Boolean> saveCity(MiddleWareCity city, BizType code);

    Flowable<List<MiddleWareCity>> searchCity(String realTag, BizType code);

    /**
     * Returns nothing, so the outcome reaches the caller only through the callback and cannot be
     * chained with the Flowable lookups.
     */
    void getAllCitiesFromNet(Context mContext, BizType bizType, ResponseCallback responseCallback);

    /**
     * The ByName variants take a free-text keyword in addition to the BizType that selects which
     * set of cities is searched.
     */
    Flowable<List<MiddleWareCity>> getHotelDomesticCitiesByName(String keyword, BizType code);

    Flowable<List<MiddleWareCity>> getFlightCitiesByName(String keyword, BizType code);

    Flowable<List<MiddleWareCity>> getHotelOverseaCitiesByName(String keyword, BizType code);

    Flowable<List<MiddleWareCity>> getTrainStationCitiesByName(String keyword, BizType code);
    Flowable<List<MiddleWareCity>> getCarDomesticCitiesByName(String keyword, BizType code);
}
