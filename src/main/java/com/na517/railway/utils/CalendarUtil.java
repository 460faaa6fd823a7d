/*
 * Date helpers plus a few screen and network helpers. The date methods all go through
 * getCurrentCalendar, which turns a Date (or null for now) into a Calendar before it is shifted or
 * truncated. Weekday and status methods map small integers or Calendar fields to Chinese labels,
 * and return null or a default for unknown input. The position methods map a pager index to a year
 * and month, where index 500 is the month held in the shared static date. getWeekCount combines
 * both to size a Sunday-first month grid.
 */
package com.na517.railway.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.lanvedor.model.DateData;

import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {

    /**
     * Filled once at class load from the system clock. The position methods count months from it,
     * so position 500 always means this month.
     */
    public static DateData date = CurrentCalendar.getCurrentDateData();

    /**
     * 当前时间之前或者之后若干单位的时间
     *
     * @param calendarType Calendar里的字段
     * @param after        是否之后
     * @param offset       偏移的位数
     * @return
     */
    public static Date currentDateTimeBeforeOrAfter(int calendarType, boolean after, int offset) {

        // A null date makes getCurrentCalendar use the current time.
        return dateTimeBeforeOrAfter(null, calendarType, after, offset);

    }

    /**
     * 返回指定日期的 之前或者之后 的时间
     *
     * @param date         指定日期，为空时取当前时间
     * @param calendarType Calendar里的字段
     * @param after        是否之后
     * @param offset       偏移的位数
     * @return
     */
    public static Date dateTimeBeforeOrAfter(Date date, int calendarType, boolean after, int offset) {
        Calendar calendar = getCurrentCalendar(date);

        if (!after) {
            // The offset is negated by text, so an offset of 3 becomes -3, and Calendar.DATE moves
            // three days back.
            calendar.add(calendarType, Integer.parseInt("-" + offset));//往前偏移
        } else {
            calendar.add(calendarType, offset);//往后偏移
        }

        date = calendar.getTime();

        return date;

    }


    /**
     * 清除指定日期 小时 分钟 秒数
     *
     * @param date
     * @return
     */
    public static Date inTheSmallHoursOfDate(Date date) {

        Calendar calendar = getCurrentCalendar(date);

        // Setting AM_PM to AM and HOUR to 0 together gives 00:00, so 15:42:10.500 becomes
        // 00:00:00.000 of the same day.
        calendar.set(Calendar.AM_PM, Calendar.AM);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    /**
     * 返回指定日期的日历
     *
     * @param date
     * @return
     */
    public static Calendar getCurrentCalendar(Date date) {

        //获取当前系统时间
        Calendar calendar = Calendar.getInstance();

        // A null date falls back to now, which lets callers pass null to mean the current moment.
        if (date == null) {
            calendar.setTime(new Date());
        } else {
            calendar.setTime(date);
        }

        return calendar;
    }

    public static void main(String[] args) {
    }

    /**
     * 检查网络连接是否可以用
     *
     * @param context
     * @return
     */
    public static boolean isAvailableNetwork(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that case counts
        // as unavailable too.
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取不带日期的周几
     *
     * @param week
     * @return
     */
    public static String getTraWeekDay(int week){
        // Here 1 is Monday and 7 is Sunday, not Calendar's numbering where 1 is Sunday. Anything
        // outside 1 to 7 gives null.
        if(week > 7 || week < 1){
            return null;
        }else{
            return getWeekDay(week);
        }
    }

    /**
     * Reads Calendar.DAY_OF_WEEK, so it follows the Calendar constants rather than the 1 to 7
     * scheme above. A null calendar gives null.
     */
    public static String getTraWeekDay(Calendar data) {

        String strWeek = null;
        if (data != null) {
            if (Calendar.MONDAY == data.get(Calendar.DAY_OF_WEEK)) {
                strWeek = "星期一";
            } else if (Calendar.TUESDAY == data.get(Calendar.DAY_OF_WEEK)) {
                strWeek = "星期二";
            } else if (Calendar.WEDNESDAY == data.get(Calendar.DAY_OF_WEEK)) {
                strWeek = "星期三";
            } else if (Calendar.THURSDAY == data.get(Calendar.DAY_OF_WEEK)) {
                strWeek = "星期四";
            } else if (Calendar.FRIDAY == data.get(Calendar.DAY_OF_WEEK)) {
                strWeek = "星期五";
            } else if (Calendar.SATURDAY == data.get(Calendar.DAY_OF_WEEK)) {
                strWeek = "星期六";
            } else if (Calendar.SUNDAY == data.get(Calendar.DAY_OF_WEEK)) {
                strWeek = "星期日";
            }
        }
        return strWeek;
    }

    /**
     * 获取星期几
     *
     * @param week
     * @return
     */
    public static String getWeekDay(int week)
    {
        String strWeek =null;
        // A value with no case leaves strWeek null.
        switch (week) {
            case 1:
                strWeek = "星期一";
                break;
            case 2:
                strWeek = "星期二";
                break;
            case 3:
                strWeek = "星期三";
                break;
            case 4:
                strWeek = "星期四";
                break;
            case 5:
                strWeek = "星期五";
                break;
            case 6:
                strWeek = "星期六";
                break;
            case 7:
                strWeek = "星期日";
                break;
        }
        return strWeek;
    }

    /**
     * 获取日历状态
     * @param status
     * @return
     */
    public static String getCalendarScheduleAcceptStatus(int status){
        String statusName;
        // Only 1, 2 and 3 have their own labels. Every other value, including 0 and negatives, is
        // shown as "待处理".
        switch (status){
            case 1:
                statusName = "已同意";
                break;
            case 2:
                statusName = "已拒绝";
                break;
            case 3:
                statusName = "已忽略";
                break;
            default:
                statusName = "待处理";
                break;
        }
        return statusName;
    }

    //宽度、高度

    /**
     * 获取界面上半部分与状态栏的交界点（在横向屏幕的活动中则为下半部分与状态栏的交界点）
     *
     * @return int
     */
    public static int getDecorViewHeight(Activity act) {
        Rect localRect = new Rect();
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        // The top of the visible frame is where the status bar ends.
        return localRect.top;
    }

    /**
     * 获取界面高度
     *
     * @return int
     */
    public static int getActHeight(Activity act) {
        Rect localRect = new Rect();
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        return localRect.height();
    }

    /**
     * 获取控件底部到界面上半部分与状态栏的交界点（在横向屏幕的活动中则为下半部分与状态栏的交界点）的距离,即在除去标题栏情况下在界面上，控件底部的纵坐标
     *
     * @param v view
     * @return int
     */
    public static int getViewBottomInActivity(Activity act, View v) {
        // Any exception, for example from a null view, yields 0 instead of propagating.
        try {
            Rect localRect = new Rect();
            v.getGlobalVisibleRect(localRect);
            return localRect.bottom - getDecorViewHeight(act);
        } catch (Exception e) {

            e.printStackTrace();
            return 0;
        }
    }

    /**
     * For later positions the year carry uses the live Calendar month (0-based) plus the distance.
     * With November, 503 gives (3+10)/12 = 1, one year ahead. For earlier positions it adds the
     * target month minus one to the distance back. With March, 497 has target month 12, and
     * (3+12-1)/12 = 1 gives the previous year.
     */
    public static int position2Year(int position) {
        Calendar calendar = Calendar.getInstance();
        int res = date.getYear();
        int m = position2Month(position);
        if (position == 500) {
            res = date.getYear();
        } else if (position > 500) {
            res += (position - 500 + calendar.get(Calendar.MONTH)) / 12;
        } else {
            res -= (500 - position + m - 1) / 12;
        }
        return res;
    }

    public static int position2Month(int position) {
        int res = date.getMonth();
        if (position == 500) {
            res = date.getMonth();
        } else if (position > 500) {
            // Works on 0-based months. With November (10), 503 gives (10+3)%12+1 = 2, February.
            res = ((date.getMonth() - 1) + (position - 500) % 12) % 12 + 1;
        } else {
            // Java's % keeps the sign of the dividend, so this can be zero or negative. With
            // March, 497 gives (2-3)%12+1 = 0, which the next line wraps to 12.
            res = ((date.getMonth() - 1) - ((500 - position) % 12)) % 12 + 1;
            res = res < 1 ? res + 12 : res;
        }

        return res;
    }

    public static int getWeekCount(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(CalendarUtil.position2Year(position), CalendarUtil.position2Month(position) - 1, 1);
        // Sunday gives 0 and Saturday gives 6, the number of leading blank cells in a Sunday-first
        // grid.
        int first = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int total = first + calendar.getActualMaximum(Calendar.DATE);
        // Rounds up to whole weeks. A 31-day month starting on Wednesday gives 3+31 = 34, which
        // needs 5 rows.
        return (total % 7 == 0) ? (total / 7) : (total / 7 + 1);
    }
}
