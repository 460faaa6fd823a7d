package com.lanvedor.utils;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * 农历日期
 */
public class LunarCanlendarUtil {

    private static final String[] CHINESE_TEN = {"初", "十", "廿", "三"};
    private static final String[] CHINESE_NUMBER = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * 公历日期（月份从1开始）对应的农历日，如"初五"、"廿三"
     */
    public static String getChineseDay(int year, int month, int day) {
        return getLunarDayName(getLunarDay(year, month, day));
    }

    static int getLunarDay(int year, int month, int day) {
        Calendar solar = Calendar.getInstance();
        solar.clear();
        solar.set(year, month - 1, day, 12, 0);
        ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
        return lunar.get(ChineseCalendar.DAY_OF_MONTH);
    }

    static String getLunarDayName(int lunarDay) {
        if (lunarDay == 10) {
            return "初十";
        }
        if (lunarDay == 20) {
            return "二十";
        }
        if (lunarDay == 30) {
            return "三十";
        }
        return CHINESE_TEN[lunarDay / 10] + CHINESE_NUMBER[(lunarDay - 1) % 10];
    }
}
