/*
 * Returns today from the system clock as a DateData with a 1-based month.
 */
package com.na517.railway.utils;

import com.lanvedor.model.DateData;

import java.util.Calendar;

/**
 * CurrentCalendar
 */
public class CurrentCalendar {

    /**
     * 获取当前系统日期
     * @return
     */
    public static DateData getCurrentDateData(){

        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH is 0-based, so adding 1 makes January 1.
        return new DateData(year, month + 1, day);
    }
}
