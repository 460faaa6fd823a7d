/*
 * Serializable entry arguments for the date picker: a preselected day with a 1-based month, a stay
 * length in days, and an entry type.
 */
package com.na517.publiccomponent.calendar.model;

import java.io.Serializable;

public class EnterCalendarParam implements Serializable {

    public static final int SELECT_DATE_FLIGHT_REQUEST = 1;

    public static final int SELECT_DATE_ENDORSE_REQUEST = 2;

    public int day;

    public int month;

    public int year;

    //入住多少天
    public int checkintime;

    //区分从哪进入日期选择器的
    public int type;

}
