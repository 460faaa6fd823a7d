/*
 * Converts between date strings, Date objects and epoch milliseconds, and builds Chinese display
 * text such as weekday names, "today/tomorrow/day after" labels, month-day strings and holiday
 * names. Parsing methods return null when the input is empty or does not match the pattern, and
 * most formatting methods return "" or null for a null Date or a zero timestamp instead of
 * formatting it. Each method creates its own SimpleDateFormat or Calendar, so formatter instances
 * are not shared between calls. The only shared state is the fixed GMT+8 zone and the holiday
 * tables, which the static block fills once when the class loads, so callers need no particular
 * call order.
 */
package com.tools.common.util;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

    /**
     * Fixed UTC+8 offset, applied only by getDate(String, String). All other parsing and
     * formatting here uses the device's default zone.
     */
    private static final TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");

    /**
     * Each entry is a four-digit month-day key in the lunar calendar, a space, then the festival
     * name.
     */
    static final String[] lunarHoliday = {"0101 春节", "0115 元宵节", "0505 端午节", "0707 七夕", "0715 中元节", "0815 中秋节", "0909 重阳节",
            "1208 腊八", "1224 小年", "0100 除夕"};


    /**
     * Keyed by zero-padded "MMdd" strings in the Gregorian calendar, which is the key shape
     * getHolidayTextByDate builds.
     */
    static final HashMap<String, String> INTERNATIONAL_HOLIDAY = new HashMap<>();

    static {
        INTERNATIONAL_HOLIDAY.put("0101", "元旦节");
        INTERNATIONAL_HOLIDAY.put("0214", "情人节");
        INTERNATIONAL_HOLIDAY.put("0308", "妇女节");
        INTERNATIONAL_HOLIDAY.put("0312", "植树节");
        INTERNATIONAL_HOLIDAY.put("0401", "愚人节");
        INTERNATIONAL_HOLIDAY.put("0501", "劳动节");
        INTERNATIONAL_HOLIDAY.put("0504", "青年节");
        INTERNATIONAL_HOLIDAY.put("0512", "护士节");
        INTERNATIONAL_HOLIDAY.put("0601", "儿童节");
        INTERNATIONAL_HOLIDAY.put("0701", "建党节");
        INTERNATIONAL_HOLIDAY.put("0801", "建军节");
        INTERNATIONAL_HOLIDAY.put("0910", "教师节");
        INTERNATIONAL_HOLIDAY.put("1001", "国庆节");
        INTERNATIONAL_HOLIDAY.put("1006", "老人节");
        INTERNATIONAL_HOLIDAY.put("1124", "感恩节");
        INTERNATIONAL_HOLIDAY.put("1225", "圣诞节");
    }

    /**
     * A value of 0 means "no date" and maps to null rather than the epoch instant.
     */
    public static Date getDate(long l) {
        return l == 0 ? null : new Date(l);
    }

    /**
     * Parses only the "yyyy-MM-dd" part. The resulting Date is local midnight of that day, and any
     * text after the day is ignored by the parser.
     */
    public static Date getDateExclusiveHourMiSS(String date) {
        Date strtodate = null;
        if (date != null && !date.trim().equals("")) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                strtodate = formatter.parse(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strtodate;
    }

    /**
     * Runs of whitespace are collapsed to one space before parsing, so a date and time separated
     * by several spaces or a tab still matches "yyyy-MM-dd HH:mm:ss".
     */
    public static Date getDate(String date) {
        Date strtodate = null;
        if (date != null && !date.trim().equals("")) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                strtodate = formatter.parse(date.replaceAll("\\s{1,}", " "));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strtodate;
    }

    /**
     * Returns only the hour and minute. Callers that need the date part must use an overload that
     * takes a pattern.
     */
    public static String dateFormat(Date date) {
        String dateStr = "";
        if (date == null) {
            return dateStr;
        }

        SimpleDateFormat sd = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sd.format(date);
    }


    public static String dateFormat(java.util.Date date, String pattern) {
        String dateStr = "";
        if (date == null) {
            return dateStr;
        }
        // When StringUtils reports the pattern empty, the default is a Chinese month-day label
        // followed by several spaces and then the time.
        if (!StringUtils.isNotEmpty(pattern)) {
            pattern = "MM月dd日    HH:mm";
        }
        SimpleDateFormat sd = new SimpleDateFormat(pattern, Locale.getDefault());
        return sd.format(date);

    }

    /**
     * Unlike dateFormat(long), which returns "" for zero, this returns null for a zero timestamp.
     */
    public static String dateFormat(long d, String pattern) {
        String dateStr = null;
        if (d == 0)
            return dateStr;
        if (StringUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sd = new SimpleDateFormat(pattern, Locale.getDefault());
        // SimpleDateFormat accepts a Number here and treats it as epoch milliseconds, so no Date
        // wrapper is needed.
        dateStr = sd.format(d);
        return dateStr;
    }

    /**
     * A zero timestamp yields null. Any other value gives the local-zone calendar day.
     */
    public static String dateFormatYyyyMMDD(long d) {
        String dateStr = null;
        if (d == 0)
            return dateStr;
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dateStr = sd.format(d);
        return dateStr;
    }

    public static String dateFormat(long d) {
        String dateStr = "";
        if (d == 0)
            return dateStr;
        Date date = new Date(d);
        dateStr = dateFormat(date);
        return dateStr;
    }

    /**
     * A null date yields "". An invalid pattern makes the SimpleDateFormat constructor throw
     * before the try block, so that exception reaches the caller.
     */
    public static String formatDate(Date date, String format) {
        String result = "";
        if (date != null) {
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
            try {
                result = formatter.format(date.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;

    }

    /**
     * This is the only parser pinned to GMT+8, so the same text can give a different instant here
     * than in getDate(String) on a device in another zone. Parse failures are swallowed silently
     * and return null.
     */
    public static Date getDate(String date, String formatStr) {
        Date strtodate = null;
        if (date != null && !date.trim().equals("")) {
            SimpleDateFormat formatter = new SimpleDateFormat(formatStr, Locale.getDefault());
            formatter.setTimeZone(timeZone);
            try {
                strtodate = formatter.parse(date);
            } catch (Exception e) {
            }
        }
        return strtodate;
    }

    @SuppressLint("SimpleDateFormat")
    public static String dateToWeek(String datetime) {
        // Both the date and the minute must be present for the parse to succeed.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        Date datet = null;
        try {
            // If parsing fails, cal keeps the current time, so the weekday of the moment of the
            // call is returned instead.
            datet = simpleDateFormat.parse(datetime);
            cal.setTime(datet);
        } catch (Exception e) {
        }


        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays
        // from 0 to 6.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
        return weekDays[w];

    }


    /**
     * Maps Calendar.DAY_OF_WEEK (1 for Sunday through 7 for Saturday) to a weekday name. The
     * initial value is only kept if the switch finds no match.
     */
    public static String week(Date date) {
        String week = "星期一";

        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(date);//要计算你想要的日期
        int numOfWeek = c.get(Calendar.DAY_OF_WEEK);
        switch (numOfWeek) {
            case 1:
                week = "星期日";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
            default:
                break;
        }

        return week;
    }


    /**
     * Uses Android's DateFormat pattern syntax and the device zone, and converts the returned
     * CharSequence to a String.
     */
    public static String format(final String inFormat, long timeInMill) {
        return DateFormat.format(inFormat, timeInMill).toString();
    }

    public static Date getMyDate(String date) {
        Date strtodate = null;
        if (date != null && !date.trim().equals("")) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            try {
                strtodate = formatter.parse(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strtodate;
    }

    /**
     * Builds "label weekday HH:mm", where the label is today, tomorrow or the day after. Past
     * instants count as today because only upper bounds are tested, and instants three or more
     * days ahead get no label, which leaves a leading space.
     */
    public static String getTimeStrByDateE(long date) {
        String dateStr = "";
        Time to = new Time();
        // Zeroing the second, minute and hour turns the current moment into local midnight. dMill
        // is the start of today, and each step of 86,400,000 ms (24×60×60×1000, which fits in an
        // int) marks one more day boundary.
        to.set(System.currentTimeMillis());
        to.second = 0;
        to.minute = 0;
        to.hour = 0;
        long dMill = to.toMillis(false);
        Time t = new Time();
        // Time.weekDay is 0 for Sunday through 6 for Saturday. This differs from Calendar's
        // 1-based DAY_OF_WEEK used by week().
        t.set(date);
        if (date < dMill + 24 * 60 * 60 * 1000)
            dateStr += "今天";
        else if (date < dMill + 2 * 24 * 60 * 60 * 1000)
            dateStr += "明天";
        else if (date < dMill + 3 * 24 * 60 * 60 * 1000)
            dateStr += "后天";
        dateStr += " ";
        switch (t.weekDay) {
            case 0:
                dateStr += "星期天";
                break;
            case 1:
                dateStr += "星期一";
                break;
            case 2:
                dateStr += "星期二";
                break;
            case 3:
                dateStr += "星期三";
                break;
            case 4:
                dateStr += "星期四";
                break;
            case 5:
                dateStr += "星期五";
                break;
            case 6:
                dateStr += "星期六";
                break;
            default:
                break;

        }
        dateStr += " ";
        dateStr += dateFormat(date, "HH:mm");
        return dateStr;
    }

    /**
     * Produces "MM月dd日 weekday HH:mm" for the given instant in the device zone. For example, an
     * instant on the 5th of March at 09:07 that falls on a Sunday becomes "03月05日 星期天 09:07".
     */
    public static String getTimeStrByDateMMDDEHHMM(long date) {
        String dateStr = "";
        Time t = new Time();
        t.set(date);
        dateStr += dateFormat(date, "MM月dd日");
        dateStr += " ";
        switch (t.weekDay) {
            case 0:
                dateStr += "星期天";
                break;
            case 1:
                dateStr += "星期一";
                break;
            case 2:
                dateStr += "星期二";
                break;
            case 3:
                dateStr += "星期三";
                break;
            case 4:
                dateStr += "星期四";
                break;
            case 5:
                dateStr += "星期五";
                break;
            case 6:
                dateStr += "星期六";
                break;
            default:
                break;
        }
        dateStr += " ";
        dateStr += dateFormat(date, "HH:mm");
        return dateStr;
    }

    /**
     * Parses only the day part, so the comparison below uses local midnight of that day.
     */
    public static String getTimeStrCompare2Today(String date) {
        // If the string is empty or does not parse, getDateExclusiveHourMiSS returns null and the
        // result is "".
        Date day = DateUtil.getDateExclusiveHourMiSS(date);
        return day == null ? "" : getTimeStrCompare2Today(day.getTime());
    }

    /**
     * Returns only a relative label when the date falls before the end of the day after tomorrow,
     * and otherwise only the weekday name. For example, with today at midnight T, a value of T +
     * 50 hours falls in the third window and yields the day-after label.
     */
    public static String getTimeStrCompare2Today(long date) {
        String dateStr = "";
        Time to = new Time();
        to.set(System.currentTimeMillis());
        to.second = 0;
        to.minute = 0;
        to.hour = 0;
        long dMill = to.toMillis(false);
        if (date < dMill + 24 * 60 * 60 * 1000)
            dateStr += "今天";
        else if (date < dMill + 2 * 24 * 60 * 60 * 1000)
            dateStr += "明天";
        else if (date < dMill + 3 * 24 * 60 * 60 * 1000)
            dateStr += "后天";
        // An empty string here means no relative label matched, so the weekday name is used
        // instead of being appended after a label.
        if (dateStr.isEmpty()) {
            Time t = new Time();
            t.set(date);
            switch (t.weekDay) {
                case 0:
                    dateStr += "星期天";
                    break;
                case 1:
                    dateStr += "星期一";
                    break;
                case 2:
                    dateStr += "星期二";
                    break;
                case 3:
                    dateStr += "星期三";
                    break;
                case 4:
                    dateStr += "星期四";
                    break;
                case 5:
                    dateStr += "星期五";
                    break;
                case 6:
                    dateStr += "星期六";
                    break;
                default:
                    break;

            }
        }
        return dateStr;
    }

    /**
     * Unlike the other label methods, the reference day is myDate's local midnight rather than the
     * current clock.
     */
    public static String getTimeStrByDateYYMMddE(long date, long myDate) {
        String dateStr = "";
        Time to = new Time();
        to.set(myDate);
        to.second = 0;
        to.minute = 0;
        to.hour = 0;
        long dMill = to.toMillis(false);


        Time t = new Time();
        t.set(date);
        // Time.month is 0-based, so 1 is added. Month and day are not zero-padded, giving for
        // example "3月5日".
        dateStr += (t.month + 1) + "月";
        dateStr += t.monthDay + "日";
        dateStr += " ";
        switch (t.weekDay) {
            case 0:
                dateStr += "星期天";
                break;
            case 1:
                dateStr += "星期一";
                break;
            case 2:
                dateStr += "星期二";
                break;
            case 3:
                dateStr += "星期三";
                break;
            case 4:
                dateStr += "星期四";
                break;
            case 5:
                dateStr += "星期五";
                break;
            case 6:
                dateStr += "星期六";
                break;
            default:
                break;

        }
        // The relative label goes after the weekday. When none applies, the result ends with this
        // trailing space.
        dateStr += " ";
        if (date < dMill + 24 * 60 * 60 * 1000)
            dateStr += "今天";
        else if (date < dMill + 2 * 24 * 60 * 60 * 1000)
            dateStr += "明天";
        else if (date < dMill + 3 * 24 * 60 * 60 * 1000)
            dateStr += "后天";

        return dateStr;
    }

    /**
     * Takes a duration in minutes. For example, 135 gives hour 2 and minute 15, so the result is
     * "2小时15分", while 45 gives only "45分".
     */
    public static String generateTime2(int time) {
        String timeStr = "";
        int minute = time % 60;
        int hour = time / 60;
        if (hour > 0) {
            timeStr = hour + "小时" + minute + "分";
        } else {
            timeStr = minute + "分";
        }
        return timeStr;
    }

    /**
     * Expects "year-month-day" text and returns "MM月dd日" with both parts padded to two digits. For
     * example, "x-5-7" gives "05月07日" and "x-12-25" gives "12月25日".
     */
    public static String translateDate(String trains) {
        String monthDay = "";
        if (trains == null) {
            return monthDay;
        }
        // Inputs with fewer than three dash-separated parts return "". A non-numeric month or day
        // makes Integer.valueOf throw NumberFormatException, which is not caught.
        String dateStr[] = trains.split("-");
        if (dateStr.length >= 3) {
            if (Integer.valueOf(dateStr[1]) < 10) {
                // Re-rendering through Integer.valueOf also drops extra leading zeros, so "007"
                // becomes "07".
                dateStr[1] = "0" + Integer.valueOf(dateStr[1]);
            }
            if (Integer.valueOf(dateStr[2]) < 10) {
                dateStr[2] = "0" + Integer.valueOf(dateStr[2]);
            }
            monthDay = dateStr[1] + "月" + dateStr[2] + "日";
        }
        return monthDay;
    }

    // 根据日期计算星期
    @SuppressLint("SimpleDateFormat")
    public static String date2Week(String datetime, String dateFormat) {
        // Same weekday lookup as dateToWeek, but with a caller-supplied pattern. On a parse
        // failure the weekday of the current time is returned.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        Date datet = null;
        try {
            datet = simpleDateFormat.parse(datetime);
            cal.setTime(datet);
        } catch (Exception e) {
        }
        // 指示一个星期中的某天。
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDays[w];

    }

    /**
     * 根据日期获取结果为HH:mm格式
     */
    @SuppressLint("SimpleDateFormat")
    public static String getHm(String sourceDateStr) {
        String result = "";
        if (TextUtils.isEmpty(sourceDateStr)) {
            return result;
        }
        // Parses the full date-time and re-emits only "HH:mm" in the device zone. Only
        // ParseException is caught, so empty or unmatched text yields "".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 输出想要的格式
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        Date date = null;
        try {
            date = sdf.parse(sourceDateStr);
            // The round trip through a Calendar keeps the parsed instant unchanged, so d2
            // represents the same moment as date.
            GregorianCalendar gcLast = (GregorianCalendar) Calendar.getInstance();
            gcLast.setTime(date);
            Date d2 = new Date(gcLast.getTimeInMillis());
            result = df.format(d2);
            return result;
        } catch (ParseException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Date转字符串格式
     */
    public static String dateToStringFormat(Date date, String params) {
        // Unlike the other formatters, this has no null check and no fallback pattern. The caller
        // must supply both.
        SimpleDateFormat format = new SimpleDateFormat(params);
        return format.format(date);

    }

    /**
     * 返回当前时间
     */
    public static String getCurrenttime() {
        // Formats the moment of the call as "yyyy-MM-dd HH:mm:ss" in the device's default zone.
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }

    /**
     * 获取当前时间
     */
    public static String getCurrentTime(String pattern) {
        // Same as getCurrenttime, but with a caller-supplied pattern.
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }

    /**
     * 获取节假日文本
     *
     * @return 节点名称 可能为空
     */
    @Nullable
    public static String getHolidayTextByDate(int month, int day) {
        // Builds the zero-padded "MMdd" key used by INTERNATIONAL_HOLIDAY. For example, month 3
        // and day 8 give "0308". Days with no entry return null, which is why the method is marked
        // @Nullable.
        String key;
        if (month < 10) {
            key = "0" + month;
        } else {
            key = "" + month;
        }
        if (day < 10) {
            key = key + "0" + day;
        } else {
            key = key + day;
        }

        return INTERNATIONAL_HOLIDAY.get(key);
    }

    /**
     * 计算相差天数
     */
    public static int differentDays(Date date1, Date date2) {
        // Both calendars use the default zone and locale, so DAY_OF_YEAR and YEAR reflect the
        // device's local calendar days.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        // The total is the whole-year lengths from year1 up to year2, plus the day-of-year
        // difference. For example, from 2019-12-31 (day 365) to 2020-01-01 (day 1): 365 + (1 -
        // 365) = 1. The days are calendar days, so hours are ignored. When year1 > year2 the
        // year lengths from year2 up to year1 are subtracted instead.
        if (year1 != year2)   //不同年
        {
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0)    //闰年
                {
                    timeDistance += 366;
                } else    //不是闰年
                {
                    timeDistance += 365;
                }
            }

            for (int i = year2; i < year1; i++) {
                timeDistance -= (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) ? 366 : 365;
            }
            return timeDistance + (day2 - day1);
        } else    //同一年
        {
            // The result is negative when date2 falls earlier in the same year than date1.
            return day2 - day1;
        }
    }

    /**
     * Only exactly ten-character text is considered. Any other length returns false without
     * parsing.
     */
    public static boolean isLegalDate(String sDate) {
        boolean flag = false;
        int legalLen = 10;
        if ((sDate != null) && (sDate.length() == legalLen)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = formatter.parse(sDate);
                // Lenient parsing rolls an impossible day, such as the 30th of February, into the
                // next month. Formatting the result back and comparing it with the input rejects
                // such text.
                flag = sDate.equals(formatter.format(date));
            } catch (Exception e) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Returns 1, -1 or 0 by comparing the local midnights of the two "yyyy-MM-dd" days. A parse
     * failure on either argument also returns 0, so equal days and invalid input give the same
     * result.
     */
    public static int compareDate(String paramDate1, String paramDate2) {
        int result = 0;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = simpleDateFormat.parse(paramDate1);
            Date date2 = simpleDateFormat.parse(paramDate2);
            if (date1.getTime() > date2.getTime()) {
                result = 1;
            } else if (date1.getTime() < date2.getTime()) {
                result = -1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return result;
    }
}
