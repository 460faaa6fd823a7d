/*
 * Holds one calendar day as year, 1-based month and day. It compares by value so it can be used as
 * a map key or set member.
 */
package com.lanvedor.model;

/**
 * 日历中的一天（月份从1开始）
 */
public class DateData {

    private int year;
    private int month;
    private int day;

    public DateData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DateData)) {
            return false;
        }
        DateData d = (DateData) o;
        return year == d.year && month == d.month && day == d.day;
    }

    @Override
    public int hashCode() {
        // Packs the fields as digits, so year 1, month 2, day 3 gives (100+2)*100+3 = 10203; equal
        // dates always give equal codes.
        return (year * 100 + month) * 100 + day;
    }
}
