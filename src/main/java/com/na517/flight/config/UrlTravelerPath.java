/*
 * Holds the traveler-assistant service root and two endpoint names, one for configuration lookup
 * and one for city weather.
 */
package com.na517.flight.config;

public class UrlTravelerPath {
    public static final String TRAVELER_ROOT_PATH = "http://ibs.trip.example/assistant/api";

    //查询配置项信息
    public static final String ONLINE_CONFIG_QUERY = "Online_Config_Qeury";

    //查询天气
    public static final String QUERY_WEATHER_BY_CITY = "query_Wether_By_City";

}
