/*
 * Returns today's date as a DateData in the default time zone, with a 1-based month.
 */
package com.lanvedor.utils;

import com.lanvedor.model.DateData;

import java.util.Calendar;

/**
 * 功能描述：专门用来获取当前时间的工具类
 */

public class CurrentCalendar {
    public CurrentCalendar(){}

    public static DateData getCurrentDateData(){
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so March reads as 2 and is stored as 3.
        int mMonth = month + 1;
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        return new DateData(mYear, mMonth, mDay);
    }
}
