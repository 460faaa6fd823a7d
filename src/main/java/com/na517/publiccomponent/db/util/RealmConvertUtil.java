/*
 * Maps the flight, car, inner hotel, international hotel and train station city models, plus
 * HistoryCity, into the single MiddleWareCity shape. Each list method walks its input in order and
 * calls the matching single-object converter, collecting the results into a new ArrayList; a null
 * or empty input yields an empty list, never null. Each single converter builds a fresh
 * MiddleWareCity through its realmSet$ methods, stamps a BizType code where it has one and copies
 * the name and index fields. The hotel and history converters also flag isBusinessCity when the
 * next area name differs from the city name.
 */
package com.na517.publiccomponent.db.util;

import com.na517.publiccomponent.fileCompont.model.CarInnerCity;
import com.na517.publiccomponent.fileCompont.model.FlightInnerCity;
import com.na517.publiccomponent.fileCompont.model.HotelInnerCity;
import com.na517.publiccomponent.fileCompont.model.HotelInterCity;
import com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity;
import com.na517.publiccomponent.model.HistoryCity;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Realm类型转换
 */
public class RealmConvertUtil {

    /**
     * Returns exactly one entry per input, in iteration order. A null element reaches
     * convertFlightInner2MidWare and throws NullPointerException there.
     */
    public static ArrayList<MiddleWareCity> convertFInerRealmCityLst2CityLst(List<FlightInnerCity> middleWareCity) {
        ArrayList<MiddleWareCity> cityList = new ArrayList<MiddleWareCity>();
        if (middleWareCity == null || middleWareCity.isEmpty()) return cityList;
        Iterator<FlightInnerCity> iterator = middleWareCity.iterator();

        while (iterator.hasNext())
        {
            FlightInnerCity flightInnerCity = iterator.next();
            cityList.add(convertFlightInner2MidWare(flightInnerCity));
        }
        return cityList;
    }

    /**
     * Follows the flight list pattern: a new list, empty for null or empty input, and one
     * converted entry per CarInnerCity.
     */
    public static ArrayList<MiddleWareCity> convertCInnerRealmCityLst2CityLst(List<CarInnerCity> middleWareCity) {
        ArrayList<MiddleWareCity> cityList = new ArrayList<MiddleWareCity>();
        if (middleWareCity == null || middleWareCity.isEmpty()) return cityList;
        Iterator<CarInnerCity> iterator = middleWareCity.iterator();

        while (iterator.hasNext())
        {
            CarInnerCity carInnerCity = iterator.next();
            MiddleWareCity middleWareCity1 = converCarInnerCity2MidWare(carInnerCity);
            cityList.add(middleWareCity1);
        }
        return cityList;
    }

    /**
     * Any entry may come out with isBusinessCity set, as decided by converHotelInnerCity2MidWare.
     */
    public static ArrayList<MiddleWareCity> convertHInerRealmCityLst2CityLst(List<HotelInnerCity> middleWareCity) {
        ArrayList<MiddleWareCity> cityList = new ArrayList<MiddleWareCity>();
        if (middleWareCity == null || middleWareCity.isEmpty()) return cityList;
        Iterator<HotelInnerCity> iterator = middleWareCity.iterator();

        while (iterator.hasNext())
        {
            HotelInnerCity hotelInnerCity = iterator.next();
            MiddleWareCity middleWareCity1 = converHotelInnerCity2MidWare(hotelInnerCity);
            cityList.add(middleWareCity1);
        }
        return cityList;
    }

    /**
     * The international hotel list applies the same business-area flagging through
     * converHotelInterCity2MidWare.
     */
    public static ArrayList<MiddleWareCity> convertHInterRealmCityLst2CityLst(List<HotelInterCity> middleWareCity) {
        ArrayList<MiddleWareCity> cityList = new ArrayList<MiddleWareCity>();
        if (middleWareCity == null || middleWareCity.isEmpty()) return cityList;
        Iterator<HotelInterCity> iterator = middleWareCity.iterator();

        while (iterator.hasNext())
        {
            HotelInterCity hotelInterCity = iterator.next();
            MiddleWareCity middleWareCity1 = converHotelInterCity2MidWare(hotelInterCity);
            cityList.add(middleWareCity1);
        }
        return cityList;
    }

    /**
     * Unlike the List-typed converters above, this one accepts only an ArrayList.
     */
    public static ArrayList<MiddleWareCity> convertTInerRealmCityLst2CityLst(ArrayList<TrainStationInnerCity> middleWareCity) {
        ArrayList<MiddleWareCity> cityList = new ArrayList<MiddleWareCity>();
        if (middleWareCity == null || middleWareCity.isEmpty()) return cityList;
        Iterator<TrainStationInnerCity> iterator = middleWareCity.iterator();

        while (iterator.hasNext())
        {
            TrainStationInnerCity trainStationInnerCity = iterator.next();
            MiddleWareCity middleWareCity1 = converTrainStationInner2MidWare(trainStationInnerCity);
            cityList.add(middleWareCity1);
        }
        return cityList;
    }

    /**
     * History entries come out with no bizType, because converHistory2MidWare sets none.
     */
    public static ArrayList<MiddleWareCity> convertHistoryRealmCityLst2CityLst(ArrayList<HistoryCity> middleWareCity) {
        ArrayList<MiddleWareCity> cityList = new ArrayList<MiddleWareCity>();
        if (middleWareCity == null || middleWareCity.isEmpty()) return cityList;
        Iterator<HistoryCity> iterator = middleWareCity.iterator();

        while (iterator.hasNext())
        {
            HistoryCity trainStationInnerCity = iterator.next();
            MiddleWareCity middleWareCity1 = converHistory2MidWare(trainStationInnerCity);
            cityList.add(middleWareCity1);
        }
        return cityList;
    }

    /**
     * Flight is the only source whose airportNameCh is copied. charIndex, cname, code, jp and qp
     * map to charIndexContent, chineseName, code, jpy and qyp, as in the other converters.
     */
    public static MiddleWareCity convertFlightInner2MidWare(FlightInnerCity flightInnerCity) {
        MiddleWareCity middleWareCity = new MiddleWareCity();
        middleWareCity.realmSet$bizType(BizType.FLIGHT.getType());
        middleWareCity.realmSet$charIndexContent(flightInnerCity.realmGet$charIndex());
        middleWareCity.realmSet$chineseName(flightInnerCity.realmGet$cname());
        middleWareCity.realmSet$code(flightInnerCity.realmGet$code());
        middleWareCity.realmSet$jpy(flightInnerCity.realmGet$jp());
        middleWareCity.realmSet$qyp(flightInnerCity.realmGet$qp());
        middleWareCity.realmSet$airportNameCh(flightInnerCity.realmGet$airportNameCh());
        return middleWareCity;
    }

    /**
     * Car cities copy no next area or province, so nextAreaName, province and isBusinessCity stay
     * unset.
     */
    public static MiddleWareCity converCarInnerCity2MidWare(CarInnerCity carInnerCity) {
        MiddleWareCity middleWareCity = new MiddleWareCity();
        middleWareCity.realmSet$bizType(BizType.CAR.getType());
        middleWareCity.realmSet$charIndexContent(carInnerCity.realmGet$charIndex());
        middleWareCity.realmSet$chineseName(carInnerCity.realmGet$cname());
        middleWareCity.realmSet$code(carInnerCity.realmGet$code());
        middleWareCity.realmSet$jpy(carInnerCity.realmGet$jp());
        middleWareCity.realmSet$qyp(carInnerCity.realmGet$qp());
        return middleWareCity;
    }

    public static MiddleWareCity converHotelInnerCity2MidWare(HotelInnerCity hotelInnerCity) {
        MiddleWareCity middleWareCity = new MiddleWareCity();
        middleWareCity.realmSet$bizType(BizType.HOTEL.getType());
        middleWareCity.realmSet$charIndexContent(hotelInnerCity.realmGet$charIndex());
        middleWareCity.realmSet$chineseName(hotelInnerCity.realmGet$cname());
        middleWareCity.realmSet$code(hotelInnerCity.realmGet$code());
        middleWareCity.realmSet$jpy(hotelInnerCity.realmGet$jp());
        middleWareCity.realmSet$qyp(hotelInnerCity.realmGet$qp());
        //商圈信息
        middleWareCity.realmSet$nextAreaName(hotelInnerCity.realmGet$nextAreaName());
        // An entry counts as a business area when nextAreaName differs from chineseName, ignoring
        // case. For example, chineseName "Chengdu" with nextAreaName "Chunxi Road" sets the flag,
        // while "chengdu" or a null area leaves it unset. The nextAreaName null check prevents a
        // NullPointerException, and the chineseName check keeps a nameless entry from being
        // flagged.
        if (middleWareCity.realmGet$nextAreaName() != null && middleWareCity.realmGet$chineseName() != null
                && !middleWareCity.realmGet$nextAreaName().equalsIgnoreCase(middleWareCity.realmGet$chineseName())) {
            middleWareCity.realmSet$isBusinessCity(true);
        }
        middleWareCity.realmSet$province(hotelInnerCity.realmGet$province());
        return middleWareCity;
    }

    public static MiddleWareCity converHotelInterCity2MidWare(HotelInterCity hotelInterCity) {
        MiddleWareCity middleWareCity = new MiddleWareCity();
        middleWareCity.realmSet$bizType(BizType.HOTEL_INTERNATION.getType());
        middleWareCity.realmSet$charIndexContent(hotelInterCity.realmGet$charIndex());
        middleWareCity.realmSet$chineseName(hotelInterCity.realmGet$cname());
        middleWareCity.realmSet$code(hotelInterCity.realmGet$code());
        middleWareCity.realmSet$jpy(hotelInterCity.realmGet$jp());
        middleWareCity.realmSet$qyp(hotelInterCity.realmGet$qp());
        //商圈信息
        middleWareCity.realmSet$nextAreaName(hotelInterCity.realmGet$nextAreaName());
        middleWareCity.realmSet$province(hotelInterCity.realmGet$province());
        // Uses the same business-area test as inner hotels. Copying province first does not change
        // the result, because the test reads only the two name fields.
        if (middleWareCity.realmGet$nextAreaName() != null && middleWareCity.realmGet$chineseName() != null
                && !middleWareCity.realmGet$nextAreaName().equalsIgnoreCase(middleWareCity.realmGet$chineseName())) {
            middleWareCity.realmSet$isBusinessCity(true);
        }
        return middleWareCity;    }

    /**
     * code comes from szm, and nextAreaName holds the station's city. No business-area test runs
     * here, so a station whose city differs from its name is not flagged.
     */
    public static MiddleWareCity converTrainStationInner2MidWare(TrainStationInnerCity trainStationCity) {
        MiddleWareCity middleWareCity = new MiddleWareCity();
        middleWareCity.realmSet$bizType(BizType.TRAIN.getType());
        middleWareCity.realmSet$charIndexContent(trainStationCity.realmGet$charIndex());
        middleWareCity.realmSet$chineseName(trainStationCity.realmGet$cname());
        middleWareCity.realmSet$code(trainStationCity.realmGet$szm());
        middleWareCity.realmSet$jpy(trainStationCity.realmGet$jp());
        middleWareCity.realmSet$qyp(trainStationCity.realmGet$qp());
        //实体类保存的是市级名字
        middleWareCity.realmSet$nextAreaName(trainStationCity.realmGet$city());
        return middleWareCity;
    }

    /**
     * Sets no bizType or province. The business-area test matches the one in the hotel converters.
     */
    public static MiddleWareCity converHistory2MidWare(HistoryCity historyCity) {
        MiddleWareCity middleWareCity = new MiddleWareCity();
        middleWareCity.realmSet$chineseName(historyCity.realmGet$cname());
        middleWareCity.realmSet$code(historyCity.realmGet$code());
        middleWareCity.realmSet$jpy(historyCity.realmGet$jpy());
        middleWareCity.realmSet$qyp(historyCity.realmGet$qyp());
        //商圈信息
        middleWareCity.realmSet$nextAreaName(historyCity.realmGet$nextAreaName());
        if (middleWareCity.realmGet$nextAreaName() != null && middleWareCity.realmGet$chineseName() != null
                && !middleWareCity.realmGet$nextAreaName().equalsIgnoreCase(middleWareCity.realmGet$chineseName())) {
            middleWareCity.realmSet$isBusinessCity(true);
        }
        return middleWareCity;
    }
}
