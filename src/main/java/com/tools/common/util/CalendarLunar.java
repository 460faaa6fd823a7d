package com.tools.common.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * Chinese lunar calendar names of solar dates.
 */
public class CalendarLunar {

    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    /**
     * @param month  solar month, 1 = January (out-of-range values roll into the next or last year)
     * @param onlyDay true: always the lunar day ("初五", "廿三"); false: the lunar month ("正月",
     *                "闰四月") on the first day of a lunar month, else the lunar day
     */
    public String getLunarDate(int year, int month, int day, boolean onlyDay) {
        Calendar solar = Calendar.getInstance();
        solar.clear();
        solar.set(year, month - 1, day, 12, 0);
        ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (!onlyDay && lunarDay == 1) {
            boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
            return (leap ? "闰" : "") + MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月";
        }
        return dayName(lunarDay);
    }

    private static String dayName(int lunarDay) {
        if (lunarDay == 10) {
            return "初十";
        }
        if (lunarDay == 20) {
            return "二十";
        }
        if (lunarDay == 30) {
            return "三十";
        }
        return TENS[lunarDay / 10] + NUMBERS[(lunarDay - 1) % 10];
    }
}
