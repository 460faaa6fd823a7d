/*
 * Turns a solar date into lunar names with ICU's ChineseCalendar, and names years by the
 * twelve-year animal and sixty-year stem-branch cycles. getLunarDate fills the public leapMonth
 * field as a side effect, so that field holds the result of the latest call on this instance. The
 * year helpers use only arithmetic on the solar year.
 */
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
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    /**
     * Leap month (1-12) of the lunar year of the date last passed to getLunarDate; 0 when it has none.
     */
    public int leapMonth;

    /**
     * @param month  solar month, 1 = January (out-of-range values roll into the next or last year)
     * @param onlyDay true: always the lunar day ("初五", "廿三"); false: the lunar month ("正月",
     *                "闰四月") on the first day of a lunar month, else the lunar day
     */
    public String getLunarDate(int year, int month, int day, boolean onlyDay) {
        Calendar solar = Calendar.getInstance();
        solar.clear();
        // Noon puts the instant mid-day rather than on a midnight edge; clear() beforehand leaves
        // no stray seconds or milliseconds from the current time.
        solar.set(year, month - 1, day, 12, 0);
        ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
        leapMonth = leapMonthOf(lunar);
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (!onlyDay && lunarDay == 1) {
            boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
            // MONTH is 0-based and a leap month repeats the number of the month before it, so
            // index 3 with the leap flag reads 闰四月.
            return (leap ? "闰" : "") + MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月";
        }
        return dayName(lunarDay);
    }

    /**
     * Zodiac animal of a year, e.g. 2024 -> "龙".
     */
    public String animalsYear(int year) {
        // Year 4 starts the cycle; the +12 keeps the index positive for earlier years, e.g. year
        // 1: -3 % 12 = -3, +12 = 9, giving 鸡.
        return ANIMALS[((year - 4) % 12 + 12) % 12];
    }

    /**
     * Stem-branch name of a year, e.g. 2024 -> "甲辰".
     */
    public String cyclical(int year) {
        return GAN[((year - 4) % 10 + 10) % 10] + ZHI[((year - 4) % 12 + 12) % 12];
    }

    private static int leapMonthOf(ChineseCalendar date) {
        // Works on a clone so the caller's date stays put. It walks the lunar year from its first
        // month, one month at a time, until the lunar year changes, and returns the first leap
        // month's 1-based number.
        ChineseCalendar month = (ChineseCalendar) date.clone();
        int lunarYear = month.get(ChineseCalendar.EXTENDED_YEAR);
        month.set(ChineseCalendar.DAY_OF_MONTH, 1);
        month.set(ChineseCalendar.MONTH, 0);
        month.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        while (month.get(ChineseCalendar.EXTENDED_YEAR) == lunarYear) {
            if (month.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
                return month.get(ChineseCalendar.MONTH) + 1;
            }
            month.add(ChineseCalendar.MONTH, 1);
        }
        return 0;
    }

    private static String dayName(int lunarDay) {
        // The general rule below would give 十十 for day 10 and 廿十 for day 20, so these round days
        // are spelled out.
        if (lunarDay == 10) {
            return "初十";
        }
        if (lunarDay == 20) {
            return "二十";
        }
        if (lunarDay == 30) {
            return "三十";
        }
        // The tens digit picks the prefix and (day - 1) % 10 picks the unit: day 23 gives TENS[2]
        // + NUMBERS[2] = 廿三, and day 5 gives 初五.
        return TENS[lunarDay / 10] + NUMBERS[(lunarDay - 1) % 10];
    }
}
