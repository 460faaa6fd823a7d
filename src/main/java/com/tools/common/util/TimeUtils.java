/*
 * Static helpers that convert between epoch milliseconds, Date, Calendar and date strings, and
 * build weekday labels and clock-style durations. Each parsing helper builds a fresh
 * SimpleDateFormat in the default locale and time zone, prints the stack trace when parsing fails,
 * and returns null, 0 or an empty string instead of throwing. getWeekOfDate depends on
 * setStringToDate for its "yyyy-MM-dd" parse. differenceDays compares calendar days and ignores
 * the time of day.
 */
package com.tools.common.util;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间处理工具类
 */
public class TimeUtils {

    /**
     * 时间格式化  formatString  "yyyy-MM-dd HH:mm:ss"
     */
    public static CharSequence format(long time, String formatString) {
        if ("".equals(formatString)) {

        }
        // android.text.format.DateFormat renders the epoch milliseconds in the device's default
        // time zone, using the pattern letters it accepts.
        return DateFormat.format(formatString, time);
    }

    /**
     * 计算开始时间到结束时间的天数差
     *
     * @param fDate
     * @param oDate
     * @return
     */
    public static int differenceDays(Date fDate, Date oDate) {
        // The result counts calendar days from fDate to oDate and is positive when oDate is later.
        // For example, 2015-12-31 (day 365) to 2016-01-01 (day 1): the first loop adds 365 for
        // 2015, and 365 + (1 - 365) = 1.
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(fDate);
        Calendar bCalendar = Calendar.getInstance();
        bCalendar.setTime(oDate);
        int day1 = aCalendar.get(Calendar.DAY_OF_YEAR);
        int day2 = bCalendar.get(Calendar.DAY_OF_YEAR);
        int year1 = aCalendar.get(Calendar.YEAR);
        int year2 = bCalendar.get(Calendar.YEAR);
        int timeDistance = 0;
        if (year1 != year2) {
            // When year1 > year2 the year lengths from year2 up to year1 are subtracted instead.
            for (int i = year1; i < year2; i++) {
                // This is the Gregorian leap-year rule, so 2000 counts 366 days and 1900 counts
                // 365.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    timeDistance += 366;
                } else {
                    timeDistance += 365;
                }
            }
            for (int i = year2; i < year1; i++) {
                timeDistance -= (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) ? 366 : 365;
            }
            return timeDistance + (day2 - day1);
        } else {
            System.out.println("判断day2 - day1 : " + (day2 - day1));
            return day2 - day1;
        }
    }

    /**
     * 返回一个时间为当前是星期几
     */
    public static String getWeekOfDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String[] weekDaysName = {"星期日", "星期一", "星期二", "星期三",
                "星期四", "星期五", "星期六"};
        // Only the "yyyy-MM-dd" prefix is understood; an unparseable string leaves date null
        // and yields an empty string.
        Date date = TimeUtils.setStringToDate(time);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
        // above, which starts with Sunday.
        int value = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        value = value < 0 ? 0 : value;
        return weekDaysName[value];
    }
    /**
     * MONTH is zero-based, hence the +1, and nothing is zero-padded. For example, 5 March 2016
     * gives "2016年3月5日".
     */
    public static String getDateFormCal(Calendar c){
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        return year+"年"+(month+1)+"月"+day+"日";
    }
    /**
     * 根据毫秒时间转换成 一种Format格式的时间
     *
     * @param milliseconds
     * @param format
     * @return
     */
    public static String getFormatTimeStr(long milliseconds, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(milliseconds));
    }

    /**
     * Month is taken as given (1-based), and month and day are padded to two digits. For example,
     * (2016, 3, 5) gives "2016-03-05".
     */
    public static String getFormatDate(int year, int month, int day) {
        String str = year + "";

        if (month < 10) {
            str += "-0" + month;
        } else {
            str += "-" + month;
        }

        if (day < 10) {
            str += "-0" + day;
        } else {
            str += "-" + day;
        }

        return str;
    }

    /**
     * 根据秒数获得转化后的时间 H:mm:ss 或 mm:ss
     *
     * @param secondNum
     * @return
     */
    public static String getTimeStr(int secondNum) {
        // Traced example: 3725 seconds gives hours 1 and "1:", then 125 seconds left, then "02"
        // minutes and ":05", so "1:02:05". Under an hour, 59 gives "00:59" with no hour part.
        String timeStr = "";
        if (secondNum / 3600 != 0) {
            timeStr = (secondNum / 3600) + ":";
        }

        if (!"".equals(timeStr)) {
            // The hour part never shows more than 23, but minutes and seconds still come from the
            // remainder within that hour. For example, 90000 seconds (25 h) prints "23:00:00".
            if (secondNum / 3600 >= 23) {
                timeStr = "23:";
            }

            secondNum = secondNum % 3600;
        }

        if ((int) Math.floor(secondNum / 60) >= 10) {
            timeStr = timeStr + (int) Math.floor(secondNum / 60);
        } else {
            timeStr = timeStr + "0" + (int) Math.floor(secondNum / 60);
        }

        if (secondNum % 60 >= 10) {
            timeStr = timeStr + ":" + secondNum % 60;
        } else {
            timeStr = timeStr + ":" + "0" + secondNum % 60;
        }

        return timeStr;
    }

    /**
     * 将字符串表示的时间转化为另一种格式的字符串表示的时间
     *
     * @param timestr
     * @param format
     * @return
     */
    public static String getFormatTimeStr(String timestr, String format) {
        String timeStr = "";
        if (StringUtils.isEmpty(timestr)) return timeStr;
        // The input must follow "yyyy-MM-dd HH:mm:ss". On a parse failure timeStr stays "", so
        // callers get an empty string rather than an exception.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt;
        try {
            dt = sdf1.parse(timestr);
            SimpleDateFormat sdf2 = null;
            sdf2 = new SimpleDateFormat(format);
            timeStr = sdf2.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * 将形如:2016-01-01格式的字符获取为long类型数据
     *
     * @param time
     * @return
     */
    public static long getStringToLong(String time) {
        long timestamp = 0L;
        // Null or unparseable input returns 0. A parsed date means local midnight of that day in
        // the default time zone.
        if (time != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                timestamp = sdf.parse(time).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timestamp;
    }

    /**
     * 利用字符串生成一个日期对象
     */
    public static Date setStringToDate(String time) {
        // Returns null for empty input or text that does not start with a "yyyy-MM-dd" date.
        Date date = null;
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = sdf.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * 根据时间字符串和时间格式 生成Date
     *
     * @param dateString
     * @param formatStr  默认是yyyy-MM-dd HH:mm:ss
     */
    public static Date setStringToDate(String dateString, String formatStr) {
        // A null or empty pattern falls back to the full date-time pattern. A parse failure
        // returns null.
        formatStr = formatStr == null || "".equals(formatStr) ? "yyyy-MM-dd HH:mm:ss" : formatStr;
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 根据日历Calendar得到具体时间信息，例如：周一
     */
    public static String getFormatTimeStr(Calendar ca) {
        int dateInt = ca.get(Calendar.DAY_OF_WEEK);
        String dateStr = "";
        // All seven DAY_OF_WEEK values have a case here, each giving a short "周" label rather than
        // the "星期" names used by getWeekOfDate.
        switch (dateInt) {
            case Calendar.SUNDAY:
                dateStr = "周日";
                break;
            case Calendar.MONDAY:
                dateStr = "周一";
                break;
            case Calendar.TUESDAY:
                dateStr = "周二";
                break;
            case Calendar.WEDNESDAY:
                dateStr = "周三";
                break;
            case Calendar.THURSDAY:
                dateStr = "周四";
                break;
            case Calendar.FRIDAY:
                dateStr = "周五";
                break;
            case Calendar.SATURDAY:
                dateStr = "周六";
                break;
        }

        return dateStr;
    }

    /**
     * 根据字符串解析成时间戳long
     */
    public static long getLongTimeFromString(String time, String formatStr) {
        long longTime = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatStr);
        try {
            longTime = simpleDateFormat.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longTime;
    }
}
