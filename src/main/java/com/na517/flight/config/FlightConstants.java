/*
 * Holds string keys and int tag values used across the flight module, for depart and arrival
 * cities, search start date, history and trip type.
 */
package com.na517.flight.config;

public class FlightConstants {

    public static final String DEP_CITY_TAG = "flight_depart_city";
    public static final String ARR_CITY_TAG = "flight_arr_city";
    public static final String FLIGHT_SELECT_START_DATE_SP = "flight_select_start_date";

    public static final String FLIGHT_BUSINESS_OR_PERSONAL_TAG = "flight_business_personal_tag";
    /**
     * Values under FLIGHT_BUSINESS_OR_PERSONAL_TAG: 0 marks business travel, 1 personal.
     */
    public static final int BUSINESS_TAG = 0;
    public static final int PERSONAL_TAG = 1;

    public static final String FLIGHT_HISTORY_CITY = "flight_history_city";
}
