/*
 * Reads and writes city data for each BizType through one IDbHandle. Per-type city tables are
 * queried by exact or wildcard field match and converted to MiddleWareCity lists by
 * RealmConvertUtil, while HistoryCity rows record cities a user picked. unifyQueryWithCondition is
 * the shared dispatcher behind getHotCities, getCityByName, getFirstCity and getCityByLikeName;
 * search and getCities run their own per-type switch. saveCity relies on
 * unifyQueryHistoryWithCondition to find an earlier row for the same name, user and type before
 * choosing between update and insert. BizType values without a case yield an empty list.
 */
package com.na517.publiccomponent.db.dbHandle;

import com.tools.common.util.SPUtils;
import com.na517.publiccomponent.db.dbInterface.IDbHandle;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.db.util.RealmConvertUtil;
import com.na517.publiccomponent.fileCompont.model.CarInnerCity;
import com.na517.publiccomponent.fileCompont.model.FlightInnerCity;
import com.na517.publiccomponent.fileCompont.model.HotelInnerCity;
import com.na517.publiccomponent.fileCompont.model.HotelInterCity;
import com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity;
import com.na517.publiccomponent.model.HistoryCity;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 城市相关的realm数据库操作
 */

public class CityRealmHandle {

    /**是否是热门城市*/
    public static String IsHot = "isHot";
    /**城市名称*/
    public static String CityName = "cname";
    /** 用户账号*/
    public static String UserNo = "userNo";

    /**
     * Single handle shared by every query and write of this instance, built with the no-argument
     * RealmDBHandle constructor, whereas RecordFlightOrderInfo passes a name string.
     */
    private IDbHandle mRealmHandle;

    public CityRealmHandle(){
        mRealmHandle = new RealmDBHandle<>();
    }

    /**获取热门城市
     * @param bizType 城市类型*/
    public ArrayList<MiddleWareCity> getHotCities(BizType bizType){
        // Exact match (islike false) of the isHot field against the string "1", in the table
        // chosen by bizType.
        return unifyQueryWithCondition(bizType, IsHot, "1", false);
    }

    /**记录常去的城市信息
     * @param city 城市*/
    public Flowable<Boolean> saveCity(MiddleWareCity city, BizType bizType) {
        // Validation runs before any write: a missing chinese name or user id ends the call with
        // an error Flowable, and nothing is stored.
        String cityName = city.realmGet$chineseName();
        if(StringUtils.isNullOrEmpty(cityName)){
            return Flowable.error(new IllegalArgumentException("city chinese name is null"));
        }
        HistoryCity historyCity = new HistoryCity();
        historyCity.realmSet$cname(cityName);
        historyCity.realmSet$ename(city.realmGet$englishName());
        historyCity.realmSet$qyp(city.realmGet$qyp());
        historyCity.realmSet$code(city.realmGet$code());
        historyCity.realmSet$provice(city.realmGet$province());
        historyCity.realmSet$nextAreaName(city.realmGet$nextAreaName());
        boolean isBC = city.realmGet$isBusinessCity();
        historyCity.realmSet$isBusinessCity(isBC);
        // The user id is read from SPUtils under "userId" with an empty-string default, which the
        // check below turns into an error.
        historyCity.realmSet$userNo((String) SPUtils.get("userId", ""));
        historyCity.realmSet$bizType(bizType.getType() + "");
        if(StringUtils.isNullOrEmpty(historyCity.realmGet$userNo())){
            return Flowable.error(new IllegalArgumentException("User id is null"));
        }
        historyCity.realmSet$currentTime(System.currentTimeMillis());
        ArrayList<HistoryCity> historyCities = new ArrayList<>();

        // Looks for an earlier row with the same cname, userNo and bizType; the list starts empty,
        // so afterwards it holds only those matches.
        historyCities.addAll(unifyQueryHistoryWithCondition(bizType, CityName, historyCity.realmGet$cname(), UserNo, historyCity.realmGet$userNo()));
        if(historyCities.size() > 0){
            //查询到相同的城市数据则更新数量并替换数据
            HistoryCity outUse = convertRealm2OutUse(historyCities.get(0));
            outUse.setCount(historyCities.get(0).getCount()+1);
            outUse.setCurrentTime(historyCity.realmGet$currentTime());//更新时间
            mRealmHandle.insertObjectData(outUse);

        }else{
            //没有查询到相同城市则添加新的
            historyCities.add(historyCity);
            // The list was empty, so it now holds just the new row, whose count is left at its
            // default.
            mRealmHandle.insertData(historyCities);

        }
        // The database write above already ran during this call, not on subscription; the returned
        // Flowable just emits true.
        return Flowable.just(true);
    }

    /**
     * Copies each field into a new HistoryCity, including nextAreaName, so an updated row keeps it.
     */
    public HistoryCity convertRealm2OutUse(HistoryCity historyCity){
        HistoryCity historyCity1 = new HistoryCity();

        historyCity1.realmSet$bizType(historyCity.realmGet$bizType());
        historyCity1.realmSet$cname(historyCity.realmGet$cname());
        historyCity1.realmSet$code(historyCity.realmGet$code());
        historyCity1.realmSet$count(historyCity.realmGet$count());
        historyCity1.realmSet$currentTime(historyCity.realmGet$currentTime());
        historyCity1.realmSet$ename(historyCity.realmGet$ename());
        historyCity1.realmSet$id(historyCity.realmGet$id());
        historyCity1.realmSet$jpy(historyCity.realmGet$jpy());
        historyCity1.realmSet$isBusinessCity(historyCity.realmGet$isBusinessCity());
        historyCity1.realmSet$provice(historyCity.realmGet$provice());
        historyCity1.realmSet$qyp(historyCity.realmGet$qyp());
        historyCity1.realmSet$userNo(historyCity.realmGet$userNo());
        historyCity1.realmSet$nextAreaName(historyCity.realmGet$nextAreaName());

        return historyCity1;
    }

    /**统一查询方法，按条件查询历史城市对象*/
    public ArrayList<HistoryCity> unifyQueryHistoryWithCondition(BizType bizType, String key, String value, String userId, String IdValue){
        // Builds a map from field name to value: bizType as text, then key and the field named by
        // userId. If key or userId equals "bizType", that put replaces the type entry.
        HashMap<String, String> history = new HashMap<>();
        history.put("bizType", bizType.getType()+"");
        history.put(key, value);
        history.put(userId, IdValue);
        // The flag passed together with "cname" is true only for FLIGHT, as in the other FLIGHT
        // queries of this class.
        return mRealmHandle.queryDataWithMultiCondition(HistoryCity.class, history, bizType == BizType.FLIGHT, "cname");
    }

    /**统一查询方法，查询不同类型的城市对象*/
    public ArrayList<MiddleWareCity> unifyQueryWithCondition(BizType bizType, String key, String value, boolean islike){
        ArrayList<MiddleWareCity> cities = new ArrayList<>();
        // Each case picks the table class and its matching RealmConvertUtil converter.
        // HOTEL_INTERNATION reads only HotelInterCity, and only FLIGHT passes true with "cname".
        switch (bizType){
            case HOTEL_INTERNATION:
                cities = RealmConvertUtil.convertHInterRealmCityLst2CityLst(mRealmHandle.queryDataWithCondition(
                        HotelInterCity.class, key, value, islike, false, ""));
                break;
            case FLIGHT:
                cities =  RealmConvertUtil.convertFInerRealmCityLst2CityLst(mRealmHandle.queryDataWithCondition(
                        FlightInnerCity.class, key, value, islike, true, "cname"));
                break;
            case HOTEL:
                cities =  RealmConvertUtil.convertHInerRealmCityLst2CityLst(mRealmHandle.queryDataWithCondition(
                        HotelInnerCity.class, key, value, islike, false, ""));
                break;
            case CAR:
                cities =  RealmConvertUtil.convertCInnerRealmCityLst2CityLst(mRealmHandle.queryDataWithCondition(
                        CarInnerCity.class, key, value, islike, false, ""));
                break;
            case TRAIN:
                cities =  RealmConvertUtil.convertTInerRealmCityLst2CityLst(mRealmHandle.queryDataWithCondition(
                        TrainStationInnerCity.class, key, value, islike, false, ""));
                break;
        }
        return cities;
    }

    /**获取数据库中与给定城市名称相匹配的首个城市城市
     @param cityName 城市名称
     @param bizType 城市类型*/
    public MiddleWareCity getFirstCity(String cityName, BizType bizType){
        List<MiddleWareCity> cityLst = getCityByName(cityName, bizType);
        // Never returns null: with no match it returns an empty MiddleWareCity, so callers must
        // check its fields rather than test for null.
        return cityLst != null && !cityLst.isEmpty() ? cityLst.get(0) : new MiddleWareCity();
    }

    /**获取
     * @param cityName 查询城市名称
     * @param bizType 城市类型*/
    public List<MiddleWareCity> getCityByName(String cityName, BizType bizType){
        // The same exact-name query runs up to three times, once for the null check, once for the
        // emptiness check and once for the result. A null result becomes a new empty list.
        return unifyQueryWithCondition(bizType, CityName, cityName, false)!=null && !unifyQueryWithCondition(bizType, CityName, cityName, false).isEmpty() ?
                unifyQueryWithCondition(bizType, CityName, cityName, false) : new ArrayList<MiddleWareCity>();
    }

    /**获取常去的城市
     * @param bizType 城市类型*/
    public List<MiddleWareCity> getUsualCity(BizType bizType){
        // History rows are filtered on bizType only, so rows saved under any userNo for that type
        // are returned, converted by the history converter.
        return RealmConvertUtil.convertHistoryRealmCityLst2CityLst(mRealmHandle.queryDataWithCondition(
                HistoryCity.class, "bizType", bizType.getType()+"", false, BizType.FLIGHT==bizType, "cname"));
    }

    /**获取模糊查询的值
     * @param cityName 查询的城市名称
     * @param bizType 城市类型*/
    public MiddleWareCity getCityByLikeName(String cityName, BizType bizType){
        // If nothing matches, an empty MiddleWareCity comes back, as in getFirstCity.
        List<MiddleWareCity> cityLst = unifyQueryWithCondition(bizType, CityName, cityName, true);
        return cityLst != null && !cityLst.isEmpty() ? cityLst.get(0) : new MiddleWareCity();
    }

    /**搜索城市
     * @param cityName 搜索的城市名称
     * @param bizType 城市类型*/
    public List<MiddleWareCity> search(String cityName, BizType bizType){
        // Strips single quotes and percent signs, upper-cases, then wraps the text in '*'
        // wildcards. For example, "bei'j%" becomes "beij", then "BEIJ", then "*BEIJ*". A null
        // cityName throws NullPointerException here.
        cityName = cityName.replaceAll("'","");
        cityName = cityName.replaceAll("%","");
        cityName = cityName.toUpperCase();
        cityName = "*" + cityName + "*";
        List<MiddleWareCity> collectionCityLst = new ArrayList<>();
        // Base fields that every type searches; each case appends its own, which is safe because
        // the list is built fresh on each call.
        List<String> fieldNames = new ArrayList<String>(){
            {
                add("jp");
                add("qp");
                add("cname");
            }
        };
        switch (bizType){
            // Both hotel types search HotelInnerCity first and then append HotelInterCity results,
            // so one list mixes both tables.
            case HOTEL_INTERNATION:
                fieldNames.add("code");
                collectionCityLst = RealmConvertUtil.convertHInerRealmCityLst2CityLst(mRealmHandle.allLikeWithAll(
                        HotelInnerCity.class, fieldNames, cityName, false, ""));
                collectionCityLst.addAll(RealmConvertUtil.convertHInterRealmCityLst2CityLst(mRealmHandle.allLikeWithAll(
                        HotelInterCity.class, fieldNames, cityName, false, "")));
                break;
            // FLIGHT also searches airportNameCh, and it is the only case that passes true with
            // "cname".
            case FLIGHT:
                fieldNames.add("code");
                fieldNames.add("airportNameCh");
                collectionCityLst =  RealmConvertUtil.convertFInerRealmCityLst2CityLst(mRealmHandle.allLikeWithAll(FlightInnerCity.class, fieldNames, cityName, true, "cname"));
                break;
            case HOTEL:
                fieldNames.add("code");
                collectionCityLst =  RealmConvertUtil.convertHInerRealmCityLst2CityLst(mRealmHandle.allLikeWithAll(HotelInnerCity.class, fieldNames, cityName, false, ""));
                collectionCityLst.addAll(RealmConvertUtil.convertHInterRealmCityLst2CityLst(mRealmHandle.allLikeWithAll(
                        HotelInterCity.class, fieldNames, cityName, false, "")));
                break;
            case CAR:
                fieldNames.add("code");
                collectionCityLst =  RealmConvertUtil.convertCInnerRealmCityLst2CityLst(mRealmHandle.allLikeWithAll(CarInnerCity.class, fieldNames, cityName, false, ""));
                break;
            // TRAIN adds szm instead of code.
            case TRAIN:
                fieldNames.add("szm");
                collectionCityLst =  RealmConvertUtil.convertTInerRealmCityLst2CityLst(mRealmHandle.allLikeWithAll(TrainStationInnerCity.class, fieldNames, cityName, false, ""));
                break;
        }
        // Empty for BizType values that have no case.
        return collectionCityLst;
    }

    /**获取城市列表
     * @param bizType 城市类型*/
    public ArrayList<MiddleWareCity> getCities(BizType bizType){
        ArrayList<MiddleWareCity> cities = new ArrayList<>();
        // Loads a whole table per type with no filter, using the same table and converter choices
        // as unifyQueryWithCondition.
        switch (bizType){
            case HOTEL_INTERNATION:
                cities = RealmConvertUtil.convertHInterRealmCityLst2CityLst(mRealmHandle.queryData(HotelInterCity.class, false, ""));

                break;
            case FLIGHT:
                cities =  RealmConvertUtil.convertFInerRealmCityLst2CityLst(mRealmHandle.queryData(FlightInnerCity.class, true, "cname"));

                break;
            case HOTEL:
                cities =  RealmConvertUtil.convertHInerRealmCityLst2CityLst(mRealmHandle.queryData(HotelInnerCity.class, false, ""));

                break;
            case CAR:
                cities =  RealmConvertUtil.convertCInnerRealmCityLst2CityLst(mRealmHandle.queryData(CarInnerCity.class, false, ""));

                break;
            case TRAIN:
                cities =  RealmConvertUtil.convertTInerRealmCityLst2CityLst(mRealmHandle.queryData(TrainStationInnerCity.class, false, ""));

                break;
        }
        return cities;
    }
}
