/*
 * Result of a calendar selection: year and month from the constructor, with date and dayTime
 * filled in separately.
 */
package com.lanvedor.model;

public class CalendarViewResponseBean {

    public int year;
    public int month;
    public String date;
    public long dayTime;

    public CalendarViewResponseBean() {
    }

    public CalendarViewResponseBean(int year, int month) {
        this.year = year;
        this.month = month;
    }
}
