/*
 * Holds the traveler service base, which can be reassigned, and two constant method-name strings.
 */
package com.na517.selectpassenger.config;

/**
 * 差旅人接口
 */

public class UrlTravelerPath {
    //查询
    public static final String FREQUENT_TRAVELER_QUERY = "Frequent_Traveler_Query";
    //差旅人接口路径
    public static String TRAVELER_ROOT_PATH = "http://ibs.trip.example/assistant/api";

    public static final String FREQUENT_CONTRACTINFO = "Frequent_ContractInfo";

}
