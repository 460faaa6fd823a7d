/*
 * Holds shared constants: Realm database file names and schema versions, network timeout lengths,
 * storage keys for cached city lists and service flags, and the package names of the app's builds.
 * Nothing here has behavior; callers read the fields directly.
 */
package com.tools.common.config;

public class ParamConfig {

    /**
     * Each version pairs with a database name below: CLYH_DB_VERSION with clyh.realm and
     * FILE_DB_VERSION with fileCacheDb.realm, so each store's schema version can move on its own.
     */
    public static final int CLYH_DB_VERSION = 1;    //城际常联联系人数据库版本号
    public static final int FILE_DB_VERSION = 1;


    public static final String REALM_CLYH_DB_NAME = "clyh.realm";   //城际常联联系人数据库名字
    public static final String REALM_FIEL_DB_NAME = "fileCacheDb.realm";  //文件缓存数据库


    /**
     * Timeouts are in milliseconds: 30 * 1000 gives 30 seconds and 100 * 1000 gives 100 seconds.
     * Unlike the other constants these are not final, so any code can reassign them at runtime and
     * every later reader sees the new value.
     */
    public static int SHORT_TIME_OUT = 30 * 1000;
    public static int LONG_TIME_OUT = 100 * 1000;

    // 向本地写入航班城市列表信息的key
    public static final String LOCAL_FLIGHT_CITY_FILE = "flightCity";
    // 向本地写入国内火车城市列表信息的key
    public static final String LOCAL_TRAIN_CITY_FILE = "trainCity";
    // 向本地写入国内租车城市列表信息的key
    public static final String LOCAL_CAR_INNER_CITY_FILE = "carCity";
    // 向本地写入国内酒店城市的列表信息的key
    public static final String LOCAL_HOTEL_INNER_CITY_FILE = "innerHotelCity";
    // 向本地写入国际酒店城市的列表信息的key
    public static final String LOCAL_HOTEL_INTER_CITY_FILE = "interHotelCity";

    //服务返回的标记字段
    public static final String SERVICE_FREE_PARAM_LIST = "service_free_param_List";

    //机票是否显示服务费
    public static final String FLIGHT_IS_SHOW_SERVICE_FEE = "flight_is_show_service_fee";

    /**
     * Package name strings, one per build. Only YPK_PACKAGE_NAME is outside the
     * com.na517.lanvedor prefix.
     */
    public static final String YPK_PACKAGE_NAME = "com.epectravel.epec.trip";
    /**
     * This value is also the prefix of every constant after it, since each adds one more dot
     * segment, so a startsWith test against it matches all of them but not YPK_PACKAGE_NAME.
     */
    public static final String QNR_PACKAGE_NAME = "com.na517.lanvedor";
    public static final String DUNAN_PACKAGE_NAME = "com.na517.lanvedor.dunan";
    public static final String YIHANG_PACKAGE_NAME = "com.na517.lanvedor.yihang";
    public static final String JINLI_PACKAGE_NAME = "com.na517.lanvedor.jinli";
    public static final String SLELF_PACKAGE_NAME = "com.na517.lanvedor.slelf";
    public static final String DH_PACKAGE_NAME = "com.na517.lanvedor.donghange";
    public static final String LVCHENG_PACKAGE_NAME = "com.na517.lanvedor.lvcheng";
    public static final String MXSL_PACKAGE_NAME = "com.na517.lanvedor.mxsl";
    public static final String BQSL_PACKAGE_NAME = "com.na517.lanvedor.bqsl";
    public static final String YCX_PACKAGE_NAME = "com.na517.lanvedor.ycx";
    public static final String DQ_PACKAGE_NAME = "com.na517.lanvedor.dongqi";
    public static final String FNK_PACKAGE_NAME = "com.na517.lanvedor.fnk";
    public static final String HEYI_PACKAGE_NAME = "com.na517.lanvedor.heyi";
    public static final String YYX_PACKAGE_NAME = "com.na517.lanvedor.yyx";
    public static final String KTYXING_PACKAGE_NAME = "com.na517.lanvedor.ktyxing";
    public static final String SSXCL_PACKAGE_NAME = "com.na517.lanvedor.ssxcl";
    public static final String ZHTGFU_PACKAGE_NAME = "com.na517.lanvedor.zhtgfu";
    public static final String ZJSL_PACKAGE_NAME = "com.na517.lanvedor.zjsl";
    public static final String WCSL_PACKAGE_NAME = "com.na517.lanvedor.wcsl";
    public static final String HTKG_PACKAGE_NAME = "com.na517.lanvedor.htkg";
    public static final String JINHH_PACKAGE_NAME = "com.na517.lanvedor.jinhh";

}
