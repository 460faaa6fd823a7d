/*
 * Builds the label lists for date and time wheel pickers. Every list comes from numbers(), which
 * counts from one bound to the other inclusive and appends a unit. The year lists and the partial
 * month and day lists read the current date from Calendar at call time. isRunYear takes a year
 * label back and tells whether it is a leap year.
 */
package com.na517.selectpassenger.widget.picker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期滚轮的数据源："1990年"、"1月"、"1日"、"08时"、"05分"
 */
public class DatePackerUtil {

    private static final int BIRTH_YEAR_COUNT = 100;

    private static final int FUTURE_YEAR_COUNT = 5;

    /**
     * 出生年份：今年及之前共100年，升序
     */
    public static List<String> getBirthYearList() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Inclusive on both ends: from this year minus 99 through this year, exactly 100 labels.
        return numbers(year - BIRTH_YEAR_COUNT + 1, year, "年", false);
    }

    /**
     * 预约用年份：今年起往后几年
     */
    public static List<String> getYearList() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Both ends count, so this gives six years: this year and the next five.
        return numbers(year, year + FUTURE_YEAR_COUNT, "年", false);
    }

    public static List<String> getBirthMonthList() {
        return numbers(1, 12, "月", false);
    }

    /**
     * 今年的月份：只到本月
     */
    public static List<String> getBirthCurrentMonthList() {
        // Calendar months are zero-based, hence the +1 to end at the current month.
        return numbers(1, Calendar.getInstance().get(Calendar.MONTH) + 1, "月", false);
    }

    /**
     * 本月的日期：只到今天
     */
    public static List<String> getBirthDayList() {
        return numbers(1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH), "日", false);
    }

    public static List<String> getBirthDay28List() {
        return numbers(1, 28, "日", false);
    }

    public static List<String> getBirthDay29List() {
        return numbers(1, 29, "日", false);
    }

    public static List<String> getBirthDay30List() {
        return numbers(1, 30, "日", false);
    }

    public static List<String> getBirthDay31List() {
        return numbers(1, 31, "日", false);
    }

    public static List<String> getHoursList() {
        return numbers(0, 23, "时", true);
    }

    public static List<String> getMinutesList() {
        return numbers(0, 59, "分", true);
    }

    /**
     * 是否闰年
     */
    public static boolean isRunYear(String year) {
        // The unit suffix is stripped first, so both "2000" and "2000年" parse, while other text
        // throws NumberFormatException. By this rule 1900 is not a leap year and 2000 is.
        int y = Integer.parseInt(year.replace("年", "").trim());
        return (y % 4 == 0 && y % 100 != 0) || y % 400 == 0;
    }

    private static List<String> numbers(int from, int to, String unit, boolean twoDigits) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Two-digit mode pads only 0 to 9: 8 becomes "08时", and 10 stays "10".
            list.add((twoDigits && i < 10 ? "0" + i : String.valueOf(i)) + unit);
        }
        return list;
    }
}
