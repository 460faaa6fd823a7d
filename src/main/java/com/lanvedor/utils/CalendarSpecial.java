/*
 * Gregorian month helpers using 1-based months: leap-year test, days in a month, and the weekday
 * of the month's first day.
 */
package com.lanvedor.utils;

import java.util.Calendar;

/**
 * 公历月份计算
 */
public class CalendarSpecial {

    public boolean isLeapYear(int year) {
        // Example: 1900 is not a leap year (divisible by 100), 2000 is (divisible by 400).
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * 某月的总天数（月份从1开始）
     */
    public int getDaysOfMonth(boolean isLeapYear, int month) {
        switch (month) {
            case 2:
                return isLeapYear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                // Any other month number, including out-of-range values such as 13, gives 31.
                return 31;
        }
    }

    /**
     * 某月第一天是星期几（0为星期日）
     */
    public int getWeekdayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // clear() resets the time fields, so only the date set next affects the result.
        cal.clear();
        cal.set(year, month - 1, 1);
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 for Sunday.
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
