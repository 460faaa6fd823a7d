/*
 * Collects the string keys and a few int flags shared across the hotel module as static fields, so
 * that a value put under a key in one place can be looked up elsewhere by the same name. The
 * strings carry no data themselves; what is stored under each key is decided by the code that uses
 * it.
 */
package com.na517.hotel.config;

public class Constants {

    /**
     * Changing any key string here means lookups with the new string no longer match values put
     * under the old one.
     */
    public static final String HOTEL_STAY_NUMBER = "hotel_away_number";

    public static final String HOTEL_STAY_CITY_CODE = "hotel_stay_city_code";

    public static final String HOTEL_STAY_CITY = "hotel_stay_city";

    public static final String HOTEL_STAY_CITY_SUBWAY = "hotel_stay_city_subway";

    public static final String HOTEL_STAY_DATE = "hotel_stay_date";

    public static final String HOTEL_AWAY_DATE = "hotel_away_date";

    public static final String HOTEL_STAY_CITY_KEY = "hotel_stay_city_key";

    public static final String HOTEL_SELECT_KEY_HISTORY = "hotel_select_key_history_new";

    public static final String HOTEL_FILTER_BRAND = "hotel_filter_brand";

    public static final String HOTEL_FILTER_DISTANCE = "hotel_filter_distance";

    public static final String HOTEL_FILTER_LOCATION_AREA = "hotel_filter_location_area";

    public static final String HOTEL_FILTER_FACILITIES_SERVICES = "hotel_filter_facilities_services";

    /**
     * Not final, unlike the keys around it, so it can be assigned at runtime and every later
     * reader sees the new value.
     */
    public static String WEIXIN_KEY = "YOUR_WEIXIN_APP_ID";

    public static final String HOTEL_DETAIL_RES = "hotel_detail_res";

    public static final String HOTEL_USER_STANDARD = "hotel_user_standard";

    public static final String HOTEL_LIST_ITEM = "hotel_list_item";

    public static final String IS_SHOW_MAP = "isShowMap";

    public static final String HOTEL_LIST_REQ = "hotel_list_req";

    public static final String HOTEL_ROOM_INFO = "hotel_room_info";

    /**
     * BUSINESS_TAG and PERSONAL_TAG are distinct int values, so code can tell the two modes apart
     * by comparing against these names rather than against bare 0 or 1.
     */
    public static final int BUSINESS_TAG = 0;

    public static final int PERSONAL_TAG = 1;

    public static final String HOTEL_BUSINESS_OR_PERSONAL_TAG = "hotel_business_personal_tag";

    public static final String HOTEL_LOCATION_INFO = "hotel_location_info";

    public static final String IS_LOCATION_SUCCESS = "is_location_success";

    public static final String HOTEL_CREDIT_CARD = "hotel_credit_card";
}
