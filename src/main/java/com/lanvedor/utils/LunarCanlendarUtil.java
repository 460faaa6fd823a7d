/*
 * Formats a Gregorian date as its lunar day name, using a new CalendarLunar for each call.
 */
package com.lanvedor.utils;

import com.tools.common.util.CalendarLunar;

/**
 * 农历日期
 */
public class LunarCanlendarUtil {

    /**
     * 公历日期（月份从1开始）对应的农历日，如"初五"、"廿三"
     */
    public static String getChineseDay(int year, int month, int day) {
        return new CalendarLunar().getLunarDate(year, month, day, true);
    }
}
