/*
 * Holds the method name for the add frequent traveler service call.
 */
package com.na517.railway.config.url;

public class UrlFlightPath {

    // 添加常用旅客
    public static final String ADD_FREQUENT_TRAVELER = "Add_Frequent_Traveler";
}
