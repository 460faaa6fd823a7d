/*
 * Backs the hotel search screen: it keeps the check-in and check-out dates, the current city, the
 * coordinates and the keyword groups, and it turns them into the request that opens the hotel
 * list. Dates live in the SPUtils store under "hotel_stay_date" and "hotel_away_date" as
 * yyyy-MM-dd, and packageListParameters reads them back from there. A location fix resolves a city
 * code, which then drives the asynchronous keyword and subway preloads; their results land in
 * mSearchKeyGroups and the store. initStayAwayDate must run before setStayAwayDate so the format
 * strings exist, and mCityModel must be non-null before locationSuccess, convertCityModel or
 * packageListParameters use it, for example by calling preloadKeyword or getDefaultCity first.
 */
package com.na517.hotel.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.data.TSStandardHotelRuleRepository;
import com.na517.business.standard.data.impl.TSStandardHotelRuleImpl;
import com.na517.business.standard.model.QueryStandardResponeResult;
import com.na517.business.standard.model.TSHotelQueryRuleReq;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.data.bean.AdvReq;
import com.na517.hotel.data.bean.AdvRes;
import com.na517.hotel.data.bean.HKeywordsRes;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.HotelCityModel;
import com.na517.hotel.model.LocationInfo;
import com.na517.hotel.model.SearchKeyGroup;
import com.na517.hotel.presenter.HotelSearchActivityContract;
import com.na517.hotel.widget.model.SelectStarPriceModel;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.na517.publiccomponent.city.data.impl.CityRepositoryImpl;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.map.model.LocationResultModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HotelSearchActivityPresenter extends AbstractPresenter<HotelSearchActivityContract.View>
        implements HotelSearchActivityContract.Presenter {
    /**
     * Time of the last accepted relocation in epoch milliseconds; confirmReLocation compares
     * against it to suppress repeats within 3000 ms.
     */
    private long mLastLocateTime = 0;
    /**
     * Number of nights, from TimeUtils.differenceDays between check-in and check-out; it is shown
     * in the stay-length text.
     */
    private int mCheckInTime = 1;
    /**
     * Both format strings are loaded once from resources in initStayAwayDate; refreshView formats
     * with them, so calling it earlier gets a null format.
     */
    private String mDateFormat;
    private String mStayLengthFormat;
    /**
     * Check-in and check-out as year/month/day with a 1-based month; setStayAwayDate replaces them
     * with the caller's own objects.
     */
    private EnterCalendarParam mStayDateParam;
    private EnterCalendarParam mAwayDateParam;
    private HotelDataManager mDataManager = HotelDataManager.getInstance();
    private final SPUtils mSpUtils;
    /**
     * Keyword groups built on an io thread by convertSearchKeyGroupModel; it stays null until the
     * first successful preload and is cleared in place on errors and resets.
     */
    private ArrayList<SearchKeyGroup> mSearchKeyGroups;
    /**
     * City shared by every search step; preloadKeyword, preloadSubway and getDefaultCity replace
     * it, while locationSuccess and convertCityModel reset and refill the same object.
     */
    private HotelCityModel mCityModel;
    /**
     * A longitude within 1e-10 of zero counts as "no location" in packageListParameters.
     */
    private double mLatitude;
    private double mLongitude;

    public HotelSearchActivityPresenter(Context context) {
        mSpUtils = new SPUtils(context);
    }

    @Override
    public void initStayAwayDate(Context context) {
        String startTime = mSpUtils.getValue("hotel_stay_date", "");
        String endTime = mSpUtils.getValue("hotel_away_date", "");
        Calendar cal = Calendar.getInstance();
        // With no stored check-in, today is used; a stored one passes through compareDate, which
        // swaps a past date for today's.
        if(StringUtils.isEmpty(startTime)) {
            startTime = TimeUtils.getFormatTimeStr(System.currentTimeMillis(), "yyyy-MM-dd");
        } else {
            startTime = compareDate(startTime, cal);
        }
        // Advancing cal by a day makes tomorrow the earliest check-out that compareDate accepts
        // for a stored value.
        cal.add(Calendar.DATE, 1);
        if(StringUtils.isEmpty(endTime)) {
            // The default check-out is now plus 24 hours, formatted as a date, so one night.
            endTime = TimeUtils.getFormatTimeStr(System.currentTimeMillis() + 24 * 60 * 60 * 1000, "yyyy-MM-dd");
        } else {
            endTime = compareDate(endTime, cal);
        }
        if (StringUtils.isEmpty(mDateFormat)) {
            mDateFormat = context.getResources().getString(R.string.away_date);
        }
        if (StringUtils.isEmpty(mStayLengthFormat)) {
            mStayLengthFormat = context.getResources().getString(R.string.stay_length);
        }
        // Nights are taken from the normalized strings, so a corrected past date also changes the
        // count.
        mCheckInTime = TimeUtils.differenceDays(TimeUtils.setStringToDate(startTime), TimeUtils.setStringToDate(endTime));
        refreshView(true, startTime, endTime, null, null);
        setStayAwayDateParam(TimeUtils.getStringToLong(startTime), TimeUtils.getStringToLong(endTime));
        // Writing the normalized values back keeps the store in step with what was shown;
        // packageListParameters reads these keys later.
        mSpUtils.setValue("hotel_away_number", mCheckInTime + "");
        mSpUtils.setValue("hotel_stay_date", startTime);
        mSpUtils.setValue("hotel_away_date", endTime);
    }

    /**
     * Builds the five texts for the date bar. With isNeedSplit, month and day come from splitting
     * the "yyyy-MM-dd" strings, so "2-14" style parts keep their zero padding. Otherwise they come
     * from the in and out params, which must then be non-null. The check-in weekday is replaced by
     * "今天" (today) when differenceDays against the current date is 0. The stay text uses
     * mCheckInTime, so callers set it before calling.
     */
    public void refreshView(boolean isNeedSplit, String startTime, String endTime, EnterCalendarParam in, EnterCalendarParam out) {
        Date inDate = TimeUtils.setStringToDate(startTime);
        String[] startDateStrs;
        String[] endDateStrs;
        if (isNeedSplit) {
            startDateStrs = startTime.split("-");
            endDateStrs = endTime.split("-");
            view.showStayAwayDate(String.format(mDateFormat, startDateStrs[1], startDateStrs[2]),
                    ((TimeUtils.differenceDays(inDate, new Date()) == 0) ? "今天" : TimeUtils.getWeekOfDate(startTime)),
                    String.format(mStayLengthFormat, "" + mCheckInTime),
                    String.format(mDateFormat, endDateStrs[1], endDateStrs[2]),
                    TimeUtils.getWeekOfDate(endTime));
        } else {
            view.showStayAwayDate(String.format(mDateFormat, in.month, in.day),
                    ((TimeUtils.differenceDays(inDate, new Date()) == 0) ? "今天" : TimeUtils.getWeekOfDate(startTime)),
                    String.format(mStayLengthFormat, "" + mCheckInTime),
                    String.format(mDateFormat, out.month, out.day),
                    TimeUtils.getWeekOfDate(endTime));
        }
    }

    /**
     * Keeps the current time of day but moves the calendar to the stored date, then compares it
     * with cal. Returns cal's date only when the stored date is earlier than cal's day and the
     * hour is after 6. For example, a stored date of yesterday at 08:00 becomes today, but at
     * 03:00 yesterday is kept. The same date never counts as earlier, because calender is created
     * after cal and its time is slightly later, so compareTo gives -1 for it.
     */
    public String compareDate (String timeStr, Calendar cal) {
        String[] spTime = timeStr.split("-");
        int year = Integer.valueOf(spTime[0]);
        int month = Integer.valueOf(spTime[1]);
        int day = Integer.valueOf(spTime[2]);
        Calendar calender = Calendar.getInstance();
        calender.set(year, month - 1, day);
        int timeOrder = cal.compareTo(calender);
        int currentTime = calender.get(Calendar.HOUR_OF_DAY);
        return 1 == timeOrder && currentTime > 6 ?
                TimeUtils.getFormatTimeStr(cal.getTimeInMillis(), "yyyy-MM-dd") :
                timeStr;
    }

    /**
     * Creates the params lazily and then refills the same objects, so references a caller holds
     * see the new values.
     */
    public void setStayAwayDateParam(long stayTimeInMills, long awayTimeInMills) {
        if (mStayDateParam == null) {
            mStayDateParam = new EnterCalendarParam();
        }
        if (mAwayDateParam == null) {
            mAwayDateParam = new EnterCalendarParam();
        }
        setDateParam(stayTimeInMills, mStayDateParam);
        setDateParam(awayTimeInMills, mAwayDateParam);
    }

    /**
     * Month comes from the formatted string, so it is 1-based (January is 1), unlike the
     * Calendar.MONTH field.
     */
    public void setDateParam(long timeInMills, EnterCalendarParam calendarParam) {
        String[] spTime = TimeUtils.getFormatTimeStr(timeInMills, "yyyy-MM-dd").split("-");
        calendarParam.year = Integer.valueOf(spTime[0]);
        calendarParam.month = Integer.valueOf(spTime[1]);
        calendarParam.day = Integer.valueOf(spTime[2]);
    }

    public EnterCalendarParam getStayDateParam() {
        return mStayDateParam;
    }

    public EnterCalendarParam getAwayDateParam() {
        return mAwayDateParam;
    }

    public int getCheckInTime() {
        return mCheckInTime;
    }

    @Override
    public void setStayAwayDate(EnterCalendarParam in, EnterCalendarParam out) {
        mStayDateParam = in;
        mAwayDateParam = out;
        // The string is built without zero padding, for example month 3 and day 5 give "…-3-5".
        // That is why refreshView is told not to split it and reads month and day from the params
        // instead. The stored date keys are not updated here.
        String inTime = in.year + "-" + in.month + "-" + in.day;
        String outTime = out.year + "-" + out.month + "-" + out.day;
        Date firstDate = TimeUtils.setStringToDate(inTime);
        Date secondDate = TimeUtils.setStringToDate(outTime);
        mCheckInTime = TimeUtils.differenceDays(firstDate, secondDate);
        refreshView(false, inTime, outTime, in, out);
    }

    @Override
    public void startLocation() {
        view.openGpsTip();
        view.startLocation();
    }

    /**
     * Debounces relocation requests. Only an accepted call moves mLastLocateTime. With an accepted
     * call at t, a call at t+1500 returns false and leaves the timestamp, while a call at t+3500
     * returns true and records t+3500. A zero or negative gap, such as after a clock change, also
     * counts as a new location.
     */
    @Override
    public boolean confirmReLocation() {
        long currentTime = System.currentTimeMillis();
        long desTime = currentTime - mLastLocateTime;
        boolean needReLocate = true;
        if(desTime > 0 && desTime < 3000) {
            needReLocate = false;
        } else {
            mLastLocateTime = currentTime;
        }
        return needReLocate;
    }

    @Override
    public void locationSuccess(LocationResultModel locationResultModel) {
        // The cached keyword response belongs to the previous city, so it is dropped before the
        // new city is resolved.
        mSpUtils.remove("hotel_stay_city_key");
        final String address = locationResultModel.getAddress();
        final LocationInfo locationInfo = new LocationInfo();
        // Coordinates are recorded even when the address is empty and location restarts.
        mLongitude = locationResultModel.getLongitude();
        mLatitude = locationResultModel.getLatitude();
        locationInfo.lat = mLatitude;
        locationInfo.lon = mLongitude;
        view.stopLocation();
        if (TextUtils.isEmpty(address)) {
            view.startLocation();
        } else {
            // The city object is reset and refilled in place, so mCityModel must already exist;
            // only the name and province come from the fix until the code is looked up.
            mCityModel.reset();
            mCityModel.cityName = locationResultModel.getCity();
            mCityModel.province = locationResultModel.getProvince();
            CityRepositoryImpl cityRepository = new CityRepositoryImpl();
            cityRepository.getHotelDomesticCitiesByName(locationResultModel.getCity(), BizType.HOTEL).
                    subscribe(new Consumer<List<MiddleWareCity>>() {
                        @Override
                        public void accept(List<MiddleWareCity> cities) throws Exception {
                            // The first city whose name matches supplies the code. With no match,
                            // or when the lookup fails below, the code "001001001" is used, the
                            // same code getDefaultCity sets. Both paths then run the same preloads
                            // and save the location text, e.g. city, "市", district, street and
                            // number joined together.
                            if (null != cities && cities.size() > 0) {
                                mCityModel.cityCode = cities.get(0).realmGet$code();
                            } else {
                                mCityModel.cityCode = "001001001";
                            }
                            preloadKeyword(mCityModel);
                            preloadSubway(mCityModel);
                            locationInfo.locationInfo = String.format(Locale.CHINA, "%s市%s%s%s",
                                    locationResultModel.getCity(),
                                    locationResultModel.getDistrict(), locationResultModel.getStreet(),
                                    locationResultModel.getStreetNum());
                            view.showLocationText(locationInfo.locationInfo);
                            // packageListParameters reads these saved coordinates back, so the
                            // last fix survives screen restarts.
                            mSpUtils.setValue("hotel_location_info", JSON.toJSONString(locationInfo));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mCityModel.cityCode = "001001001";
                            preloadKeyword(mCityModel);
                            preloadSubway(mCityModel);
                            locationInfo.locationInfo = String.format(Locale.CHINA, "%s市%s%s%s",
                                    locationResultModel.getCity(),
                                    locationResultModel.getDistrict(), locationResultModel.getStreet(),
                                    locationResultModel.getStreetNum());
                            view.showLocationText(locationInfo.locationInfo);
                            mSpUtils.setValue("hotel_location_info", JSON.toJSONString(locationInfo));
                        }
                    });
        }
    }

    @Override
    public void preloadKeyword(HotelCityModel cityModel) {
        // A missing city or city code falls back to getDefaultCity, which also assigns mCityModel.
        // The fetched keywords therefore always belong to whichever city ends up in mCityModel.
        if (cityModel == null || TextUtils.isEmpty(cityModel.cityCode)) {
            mCityModel = getDefaultCity();
        } else {
            mCityModel = cityModel;
        }
        mDataManager.getHotelFixedKeywords(mCityModel.cityCode, new HotelDataResponse<HKeywordsRes>() {
            @Override
            public void onSuccess(HKeywordsRes hKeywordsRes) {
                convertSearchKeyGroupModel(hKeywordsRes);
            }

            @Override
            public void onError(String errorMessage) {
                // The existing list is cleared in place, so a list handed out earlier by
                // getSearchKeyGroups also becomes empty.
                if (null != mSearchKeyGroups) {
                    mSearchKeyGroups.clear();
                }
            }
        });
    }

    @Override
    public void preloadSubway(HotelCityModel cityModel) {
        // The stored subway list is blanked before the request, so readers see an empty value
        // until convertSubwayGroupModel stores the new city's lines.
        mSpUtils.setValue("hotel_stay_city_subway", "");
        if (cityModel == null || TextUtils.isEmpty(cityModel.cityCode)) {
            mCityModel = getDefaultCity();
        } else {
            mCityModel = cityModel;
        }
        mDataManager.getSubwayLists(mCityModel.cityCode, new HotelDataResponse<HKeywordsRes>() {
            @Override
            public void onSuccess(HKeywordsRes hKeywordsRes) {
                convertSubwayGroupModel(hKeywordsRes);
            }

            @Override
            public void onError(String errorMessage) {
                mSpUtils.setValue("hotel_stay_city_subway", "");
            }
        });
    }

    @Override
    public ArrayList<SearchKeyGroup> getSearchKeyGroups() {
        return mSearchKeyGroups;
    }

    @Override
    public HotelCityModel getCityModel() {
        return mCityModel;
    }

    @Override
    public HotelCityModel getDefaultCity() {
        // Each call builds a new model and replaces mCityModel with it; the fields describe
        // Beijing with code "001001001".
        mCityModel = new HotelCityModel();
        mCityModel.nextAreaName = "北京";
        mCityModel.cityCode = "001001001";
        mCityModel.landscape = "故宫";
        mCityModel.landscapePinyin = "GuGong";
        mCityModel.landscapeAb = "GG";
        mCityModel.cityNamePinyin = "BeiJing";
        mCityModel.cityName = "北京";
        mCityModel.provincePinyin = "BeiJing";
        mCityModel.province = "北京";
        mCityModel.level = 4;
        return mCityModel;
    }

    @Override
    public void convertCityModel(MiddleWareCity depCity) {
        // reset runs first so fields not copied here keep no values from the previous city;
        // mCityModel must be non-null.
        mCityModel.reset();
        mCityModel.cityCode = depCity.realmGet$code();
        mCityModel.cityNamePinyin = depCity.realmGet$qyp();
        mCityModel.cityName = depCity.realmGet$chineseName();
        mCityModel.province = depCity.realmGet$province();
        mCityModel.nextAreaName = depCity.realmGet$nextAreaName();
        mCityModel.isBusinessCity = depCity.realmGet$isBusinessCity();
    }

    @Override
    public Bundle packageListParameters(Context context,
                                        SelectStarPriceModel starPriceData,
                                        String searchKey,
                                        HSearchOutKeyRes hSearchOutKeyRes,
                                        QueryStandardResponeResult tsHotelRuleResponse) {
        Bundle bundle = new Bundle();
        HotelListQueryReq hotelListQueryReq = new HotelListQueryReq();
        hotelListQueryReq.code = mCityModel.cityCode;
        // standardPrice stays unset when the standard query failed and the view passed null.
        if(null != tsHotelRuleResponse && null != tsHotelRuleResponse.price) {
            hotelListQueryReq.standardPrice = String.valueOf(tsHotelRuleResponse.price);
        }
        // 1000 is the selector's "no upper limit" value. With a minimum of 0 it sends 0 and 0;
        // with a positive minimum it sends Integer.MAX_VALUE as the cap. For example, 300–1000
        // gives 300..2147483647, 0–1000 gives 0..0, and 0–500 gives 0..500.
        if (null != starPriceData) {
            hotelListQueryReq.minPri = new BigDecimal(starPriceData.minPrice);
            if (0 == hotelListQueryReq.minPri.intValue()) {
                if (1000 == starPriceData.maxPrice) {
                    hotelListQueryReq.maxPri = new BigDecimal(0);
                } else {
                    hotelListQueryReq.maxPri = new BigDecimal(starPriceData.maxPrice);
                }
            } else {
                if (1000 == starPriceData.maxPrice) {
                    hotelListQueryReq.maxPri = new BigDecimal(Integer.MAX_VALUE);
                } else {
                    hotelListQueryReq.maxPri = new BigDecimal(starPriceData.maxPrice);
                }
            }
            // Stars are summed as bit flags: 二星 1, 三星 2, 四星 4, 五星 8. Choosing 三星 and 五星 gives 10;
            // no labels, or labels that match none, give "0". Each label counts once per entry, so
            // a repeated "三星" adds 2 twice. The checks run in order, and the first contained word
            // wins.
            List<String> starData = starPriceData.starDatas;
            int starResult = 0;
            if (null != starData && starData.size() > 0) {
                for (String star : starData) {
                    if (star.contains("二星")) {
                        starResult += 1;
                    } else if (star.contains("三星")) {
                        starResult += 2;
                    } else if (star.contains("四星")) {
                        starResult += 4;
                    } else if (star.contains("五星")) {
                        starResult += 8;
                    }
                }
            }
            hotelListQueryReq.star = String.valueOf(starResult);
        } else {
            hotelListQueryReq.minPri = new BigDecimal(0);
            hotelListQueryReq.maxPri = new BigDecimal(0);
            hotelListQueryReq.star = null;
        }
        // Dates come from the store, not the in-memory params; an empty store yields " 00:00:00".
        hotelListQueryReq.inDate = mSpUtils.getValue("hotel_stay_date", "") + " 00:00:00";
        hotelListQueryReq.outDate = mSpUtils.getValue("hotel_away_date", "") + " 00:00:00";
        AccountInfo accountInfo = AccountInfo.getAccountInfo(context);
        if (null != accountInfo) {
            hotelListQueryReq.userId = accountInfo.userNo;
            hotelListQueryReq.comId = accountInfo.companyNo;
            hotelListQueryReq.tmcId = accountInfo.tmcNo;
            // publicStatus true maps cType to 0, false to 1; without an account, cType is also 0
            // with empty ids.
            hotelListQueryReq.cType = accountInfo.publicStatus ? 0 : 1;
        } else {
            hotelListQueryReq.userId = "";
            hotelListQueryReq.comId = "";
            hotelListQueryReq.tmcId = "";
            hotelListQueryReq.cType = 0;
        }
        hotelListQueryReq.sortN = "默认";
        hotelListQueryReq.sort = 1;
        // A saved location overwrites mLongitude and mLatitude for later calls too. Only longitude
        // is tested against zero, so a fix with zero longitude is sent without coordinates.
        String result = mSpUtils.getValue("hotel_location_info", "");
        if (!TextUtils.isEmpty(result)) {
            LocationInfo locationInfo = JSON.parseObject(result, LocationInfo.class);
            if (null != locationInfo) {
                mLongitude = locationInfo.lon;
                mLatitude = locationInfo.lat;
            }
        }
        if (Math.abs(mLongitude - 0) > Math.pow(10, -10)) {
            hotelListQueryReq.lon = mLongitude;
            hotelListQueryReq.lat = mLatitude;
        } else {
            hotelListQueryReq.lon = null;
            hotelListQueryReq.lat = null;
        }
        hotelListQueryReq.pn = 1;
        hotelListQueryReq.ps = 20;
        hotelListQueryReq.zone = null;
        hotelListQueryReq.busi = null;
        hotelListQueryReq.brand = null;
        hotelListQueryReq.metro = null;
        hotelListQueryReq.airPortStation = null;
        hotelListQueryReq.key = "";
        // A null key or the placeholder text from R.string.search_hotel_key means no keyword.
        // Otherwise the type word of the chosen suggestion picks which field carries keyName and
        // which type number is sent. Contains checks run in order, and the first match wins.
        if (null == searchKey || context.getString(R.string.search_hotel_key).equals(searchKey)) {
            hotelListQueryReq.key = null;
        } else {
            if (null != hSearchOutKeyRes) {
                String searchType = hSearchOutKeyRes.keyWordType;
                if(!TextUtils.isEmpty(searchType)) {
                    if (searchType.contains("商圈")) {
                        hotelListQueryReq.type = 1;
                        hotelListQueryReq.busi = hSearchOutKeyRes.keyName;
                    } else if (searchType.contains("行政区")) {
                        hotelListQueryReq.type = 2;
                        hotelListQueryReq.zone = hSearchOutKeyRes.keyName;
                    } else if (searchType.contains("品牌")) {
                        hotelListQueryReq.type = 0;
                        hotelListQueryReq.brand = hSearchOutKeyRes.keyName;
                    } else if(searchType.contains("酒店名")){
                        hotelListQueryReq.key = searchKey;
                        hotelListQueryReq.type = 4;
                    } else if(searchType.contains("地标")){
                        // A landmark search centers on the suggestion's own coordinates,
                        // overriding the saved location. It uses dist 4.0 and switches the sort to
                        // 2, "距离" (distance).
                        hotelListQueryReq.type = 5;
                        hotelListQueryReq.key = searchKey;
                        hotelListQueryReq.lat = hSearchOutKeyRes.latitude;
                        hotelListQueryReq.lon = hSearchOutKeyRes.longitude;
                        hotelListQueryReq.dist = 4.0;
                        hotelListQueryReq.sort = 2;
                        hotelListQueryReq.sortN = "距离";
                    } else if (searchType.contains("地铁站")) {
                        hotelListQueryReq.dist = 4.0;
                        hotelListQueryReq.type = 8;
                        hotelListQueryReq.key = hSearchOutKeyRes.keyName;
                        hotelListQueryReq.metro = hSearchOutKeyRes.keyName;
                    } else if (searchType.contains("机场车站")) {
                        hotelListQueryReq.dist = 4.0;
                        hotelListQueryReq.type = 7;
                        hotelListQueryReq.key = hSearchOutKeyRes.keyName;
                        hotelListQueryReq.airPortStation = hSearchOutKeyRes.keyName;
                    } else {
                        hotelListQueryReq.key = searchKey;
                        hotelListQueryReq.type = 6;
                    }
                } else {
                    // Free text without a recognized suggestion type is sent with type 0 and no
                    // key.
                    hotelListQueryReq.type = 0;
                    hotelListQueryReq.key = null;
                }
            } else {
                hotelListQueryReq.type = 0;
                hotelListQueryReq.key = null;
            }
        }
        // For a business city, the key becomes the city name and type becomes 2. The type chosen
        // above moves to secondCityType, even when that search set no key.
        if(mCityModel.isBusinessCity) {
            hotelListQueryReq.key = mCityModel.cityName;
            hotelListQueryReq.secondCityType = hotelListQueryReq.type;
            hotelListQueryReq.type = 2;
        }
        bundle.putSerializable("hotel_list_req", hotelListQueryReq);
        // The standard result may be null here; the receiving screen reads both entries under
        // these keys.
        bundle.putSerializable("hotel_user_standard", tsHotelRuleResponse);
        return bundle;
    }

    /**
     * Convert Hotel keyword model
     *
     * @param hKeywordsRes hKeywordsRes
     */
    private void convertSearchKeyGroupModel(HKeywordsRes hKeywordsRes) {
        // The raw response is cached before grouping; the error consumer below clears it again if
        // the grouping fails.
        mSpUtils.setValue("hotel_stay_city_key", JSON.toJSONString(hKeywordsRes));
        // The source emits the single response and never completes. The map below runs on an io
        // thread, and the result is assigned on the main thread, so mSearchKeyGroups is still the
        // old value right after this returns.
        Flowable.create(new FlowableOnSubscribe<HKeywordsRes>() {
            @Override
            public void subscribe(FlowableEmitter<HKeywordsRes> e) throws Exception {
                e.onNext(hKeywordsRes);
            }
        }, BackpressureStrategy.BUFFER)
                .map(new Function<HKeywordsRes, ArrayList<SearchKeyGroup>>() {
                    @Override
                    public ArrayList<SearchKeyGroup> apply(HKeywordsRes hKeywordsRes) throws Exception {
                        // Groups are built in a fixed order, and empty or missing regions are left
                        // out. All three brand headers tag their items "品牌", so
                        // packageListParameters sends them as brand searches with type 0.
                        ArrayList<SearchKeyGroup> searchKeyGroupList = new ArrayList<>();
                        /*行政区*/
                        SearchKeyGroup zonesGroup = new SearchKeyGroup();
                        zonesGroup.headerText = "行政区";
                        zonesGroup.normalList = converKey2SearchObject("行政区", hKeywordsRes.regions.get("行政区"));
                        if (zonesGroup.normalList.size() > 0) {
                            searchKeyGroupList.add(zonesGroup);
                        }
                        /*商业区*/
                        SearchKeyGroup businessGroup = new SearchKeyGroup();
                        businessGroup.headerText = "商业区";
                        businessGroup.normalList = converKey2SearchObject("商业区", hKeywordsRes.regions.get("商业区"));
                        if (businessGroup.normalList.size() > 0) {
                            searchKeyGroupList.add(businessGroup);
                        }
                        /*高端连锁*/
                        SearchKeyGroup brandGroup = new SearchKeyGroup();
                        brandGroup.headerText = "品牌-高端连锁";
                        brandGroup.normalList = converKey2SearchObject("品牌", hKeywordsRes.regions.get("品牌-高端连锁"));
                        if (brandGroup.normalList.size() > 0) {
                            searchKeyGroupList.add(brandGroup);
                        }
                        /*快捷连锁*/
                        SearchKeyGroup fastGroup = new SearchKeyGroup();
                        fastGroup.headerText = "品牌-快捷连锁";
                        fastGroup.normalList = converKey2SearchObject("品牌", hKeywordsRes.regions.get("品牌-快捷连锁"));
                        if (fastGroup.normalList.size() > 0) {
                            searchKeyGroupList.add(fastGroup);
                        }
                        /*其他品牌*/
                        SearchKeyGroup otherGroup = new SearchKeyGroup();
                        otherGroup.headerText = "品牌-其他品牌";
                        otherGroup.normalList = converKey2SearchObject("品牌", hKeywordsRes.regions.get("品牌-其他品牌"));
                        if (otherGroup.normalList.size() > 0) {
                            searchKeyGroupList.add(otherGroup);
                        }
                        /*地铁站*/
                        SearchKeyGroup metro = new SearchKeyGroup();
                        metro.headerText = "地铁站";
                        metro.normalList = converKey2SearchObject("地铁站", hKeywordsRes.regions.get("地铁站"));
                        if (metro.normalList.size() > 0) {
                            searchKeyGroupList.add(metro);
                        }
                        /*机场车站*/
                        SearchKeyGroup airportStop = new SearchKeyGroup();
                        airportStop.headerText = "机场车站";
                        airportStop.normalList = converKey2SearchObject("机场车站", hKeywordsRes.regions.get("机场车站"));
                        if (airportStop.normalList.size() > 0) {
                            searchKeyGroupList.add(airportStop);
                        }
                        return searchKeyGroupList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<SearchKeyGroup>>() {
                    @Override
                    public void accept(ArrayList<SearchKeyGroup> orderInfoList) throws Exception {
                        mSearchKeyGroups = orderInfoList;
                    }
                }, new Consumer<Throwable>() {
                    // Errors, such as a null regions map, clear the cached keywords so the next
                    // request fetches again; mSearchKeyGroups keeps its previous value.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mSpUtils.remove("hotel_stay_city_key");
                    }
                });
    }

    /**
     * Always returns a list, empty for a null or empty input, so callers can call size() without a
     * null check. Each name becomes one suggestion tagged with typeValue.
     */
    private ArrayList<HSearchOutKeyRes> converKey2SearchObject(String typeValue, List<String> value) {
        ArrayList<HSearchOutKeyRes> des = new ArrayList<>();
        if (null == value || 0 == value.size()) {
            return des;
        }
        for (String iterateValue : value) {
            HSearchOutKeyRes hSearchOutKeyRes = new HSearchOutKeyRes();
            hSearchOutKeyRes.keyWordType = typeValue;
            hSearchOutKeyRes.keyName = iterateValue;
            des.add(hSearchOutKeyRes);
        }
        return des;
    }

    /**
     * Convert subway model
     *
     * @param hKeywordsRes hKeywordsRes
     */
    private void convertSubwayGroupModel(HKeywordsRes hKeywordsRes) {
        // Unlike the keyword groups, every region becomes a group even when its list is empty, and
        // every item is tagged "地铁站". Group order follows the map's iteration order.
        List<SearchKeyGroup> searchKeyGroupList = new ArrayList<>();

        if (null != hKeywordsRes.regions) {
            for (Map.Entry<String, List<String>> entry : hKeywordsRes.regions.entrySet()) {
                SearchKeyGroup zonesGroup = new SearchKeyGroup();
                zonesGroup.headerText = entry.getKey();
                zonesGroup.normalList = converKey2SearchObject("地铁站", entry.getValue());
                searchKeyGroupList.add(zonesGroup);
            }
        }
        if (searchKeyGroupList.size() > 0 && null != searchKeyGroupList) {
            // The groups are stored as JSON, or an empty string when there are none, so readers of
            // this key never see the previous city's lines.
            mSpUtils.setValue("hotel_stay_city_subway", JSON.toJSONString(searchKeyGroupList));
        } else {
            mSpUtils.setValue("hotel_stay_city_subway", "");
        }
    }

    @Override
    public void resetData() {
        // Zero coordinates mean "no location" to packageListParameters, although a saved location
        // info still restores them there.
        mLatitude = 0;
        mLongitude = 0;
        if (null != mSearchKeyGroups) {
            mSearchKeyGroups.clear();
        }
    }

    @Override
    public void getAdvList(final AccountInfo accountInfo) {
        // Requests the ads under key "Adskey_4" for the account's company and ad package.
        // accountInfo must be non-null. Only the first ad's content is shown; an empty result or
        // an error passes "" so the view can clear it.
        AdvReq advReq = new AdvReq();
        advReq.adsKeyList = new ArrayList<>();
        advReq.adsKeyList.add("Adskey_4");
        advReq.enterpriseNum = accountInfo.companyNo;
        advReq.adsPackage = accountInfo.adsPackage;
        mDataManager.getAdvLists(advReq, new HotelDataResponse<List<AdvRes>>() {
            @Override
            public void onSuccess(List<AdvRes> advRes) {
                if (null != advRes && !advRes.isEmpty()) {
                    view.notifyAdvPath(advRes.get(0).adContent);
                } else {
                    view.notifyAdvPath("");
                }
            }

            @Override
            public void onError(String errorMessage) {
                view.notifyAdvPath("");
            }
        });
    }

    @Override
    public void checkCurrentUserStandar(TSHotelQueryRuleReq standardInfoRequest) {
        TSStandardHotelRuleRepository repository = new TSStandardHotelRuleImpl();
        // Both outcomes reach the view; null on error is the value packageListParameters accepts
        // as "no standard price".
        repository.queryRuleResult(standardInfoRequest, new TSNetDataResponse<QueryStandardResponeResult>() {

            @Override
            public void onSuccess(QueryStandardResponeResult tsHotelRuleResponse) {
                view.notifyQueryStandardResult(tsHotelRuleResponse);
            }

            @Override
            public void onError(String errorContent) {
                view.notifyQueryStandardResult(null);
            }
        });
    }
}
