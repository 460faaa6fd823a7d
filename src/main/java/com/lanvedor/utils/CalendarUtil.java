/*
 * Static helpers for date arithmetic, Chinese weekday and status labels, window geometry, network
 * availability, and mapping a pager position to a year and month. The position methods treat 500
 * as the month held in the static date field. getWeekCount combines them to count the week rows
 * for that month.
 */
package com.lanvedor.utils;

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
	 * Initialised when the class loads. position2Year and position2Month read it as the month at
	 * position 500.
	 */
	public static DateData date = CurrentCalendar.getCurrentDateData();

	public static Date currentDateTimeBeforeOrAfter(int p_iDateField,
			boolean flag, int value) { // true after, false before
		return CalendarUtil.dateTimeBeforeOrAfter(null, p_iDateField, flag,
				value);
	}

	/**
	 * A false flag subtracts value by parsing "-" + value, e.g. 3 becomes -3. A negative value
	 * makes "--3", which Integer.parseInt rejects with a NumberFormatException.
	 */
	public static Date dateTimeBeforeOrAfter(Date p_dtSource,
			int p_iDateField, boolean flag, int value) { // true after, false
															// before
		Calendar l_cnCalendar = CalendarUtil.getCurrentCalendar(p_dtSource);
		if (!flag) { // before
			l_cnCalendar.add(p_iDateField, Integer.parseInt("-" + value));
		} else { // after
			l_cnCalendar.add(p_iDateField, value);
		}
		return l_cnCalendar.getTime();
	}

	/**
	 * Clearing AM_PM and HOUR together gives 00:00:00.000 of the same day in the default time
	 * zone.
	 */
	public static Date inTheSmallHoursOfDate(Date date) {
		Calendar cal = getCurrentCalendar(date);
		cal.set(Calendar.AM_PM, 0);
		cal.set(Calendar.HOUR, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	public static Calendar getCurrentCalendar(Date p_dtSource) {
		Calendar l_cnCalendar = Calendar.getInstance();
		if (p_dtSource == null) {
			l_cnCalendar.setTime(new Date());
		} else {
			l_cnCalendar.setTime(p_dtSource);
		}
		return l_cnCalendar;
	}

	public static void main(String[] args) {
	}

	/**
	 * Needs an active network whose NetworkInfo reports available; no active network gives false.
	 */
	public static boolean isAvailableNetwork(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns null outside 1..7. Here 7 means Sunday, unlike Calendar.SUNDAY, which is 1.
	 */
	public static String getTraWeekDay(int weekDay) {
		if (weekDay > 7 || weekDay < 1) {
			return null;
		}
		return getWeekDay(weekDay);
	}

	/**
	 * Reads Calendar.DAY_OF_WEEK; a null calendar gives null.
	 */
	public static String getTraWeekDay(Calendar cal) {
		String week = null;
		if (cal != null) {
			if (Calendar.MONDAY == cal.get(Calendar.DAY_OF_WEEK)) {
				week = "星期一";
			} else if (Calendar.TUESDAY == cal.get(Calendar.DAY_OF_WEEK)) {
				week = "星期二";
			} else if (Calendar.WEDNESDAY == cal.get(Calendar.DAY_OF_WEEK)) {
				week = "星期三";
			} else if (Calendar.THURSDAY == cal.get(Calendar.DAY_OF_WEEK)) {
				week = "星期四";
			} else if (Calendar.FRIDAY == cal.get(Calendar.DAY_OF_WEEK)) {
				week = "星期五";
			} else if (Calendar.SATURDAY == cal.get(Calendar.DAY_OF_WEEK)) {
				week = "星期六";
			} else if (Calendar.SUNDAY == cal.get(Calendar.DAY_OF_WEEK)) {
				week = "星期日";
			}
			return week;
		}
		return week;
	}

	public static String getWeekDay(int weekDay) {
		String week = null;
		switch (weekDay) {
		case 1:
			week = "星期一";
			break;
		case 2:
			week = "星期二";
			break;
		case 3:
			week = "星期三";
			break;
		case 4:
			week = "星期四";
			break;
		case 5:
			week = "星期五";
			break;
		case 6:
			week = "星期六";
			break;
		case 7:
			week = "星期日";
			break;
		}
		return week;
	}

	/**
	 * Codes 1–3 have their own labels; every other value keeps 待处理.
	 */
	public static String getCalendarScheduleAcceptStatus(int status) {
		String acceptStatusStr = "待处理";
		switch (status) {
		case 1:
			acceptStatusStr = "已同意";
			break;
		case 2:
			acceptStatusStr = "已拒绝";
			break;
		case 3:
			acceptStatusStr = "已忽略";
			break;
		default:
			break;
		}
		return acceptStatusStr;
	}

	/**
	 * Returns the top edge of the window's visible display frame, which is the offset above the
	 * content area.
	 */
	public static int getDecorViewHeight(Activity act) {
		Rect frame = new Rect();
		act.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	public static int getActHeight(Activity act) {
		Rect frame = new Rect();
		act.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.height();
	}

	/**
	 * Converts the view's on-screen bottom into a value relative to that top edge, and returns 0
	 * if an exception occurs.
	 */
	public static int getViewBottomInActivity(Activity act, View v) {
		int viewHeight = 0;
		try {
			Rect viewRect = new Rect();
			v.getGlobalVisibleRect(viewRect);
			viewHeight = viewRect.bottom - getDecorViewHeight(act);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return viewHeight;
	}

	/**
	 * Above 500, whole years are added from the offset plus the current Calendar.MONTH (0-based):
	 * in November (10), position 503 gives (3+10)/12 = 1 year ahead. Below 500, the target month
	 * is used instead: from March, position 497 maps to month 12, and (3+12-1)/12 = 1 year back.
	 */
	public static int position2Year(int position) {
		Calendar calendar = Calendar.getInstance();
		int tmpYear = date.getYear();
		int tmpMonth = position2Month(position);

		if (position != 500) {
			if (position > 500) {
				tmpYear += (position - 500 + calendar
						.get(Calendar.MONTH)) / 12;
			} else {
				tmpYear -= (500 - position + tmpMonth - 1) / 12;
			}
		}

		return tmpYear;
	}

	/**
	 * Returns 1..12. With date month 11, position 503 gives (3+11)%12 = 2, and with month 9 the
	 * result 0 becomes 12.
	 */
	public static int position2Month(int position) {
		int tmpMonth = date.getMonth();

		if (position != 500) {
			if (position > 500) {
				tmpMonth = (((position - 500) % 12) + tmpMonth) % 12;
			} else {
				tmpMonth = (tmpMonth - ((500 - position) % 12)) % 12;
				// Java's remainder keeps the sign, so a negative month wraps by adding 12.
				if (tmpMonth < 0) {
					tmpMonth += 12;
				}
			}

			if (tmpMonth == 0) {
				tmpMonth = 12;
			}
		}

		return tmpMonth;
	}

	/**
	 * Counts the calendar rows as leading blank cells (0 for Sunday .. 6 for Saturday) plus the
	 * days in the month, divided by 7 and rounded up. For example, a 31-day month starting on
	 * Saturday gives 37, which needs 6 rows.
	 */
	public static int getWeekCount(int position) {
		Calendar calendar = Calendar.getInstance();

		// The month is reduced by one because Calendar months are 0-based.
		calendar.set(position2Year(position), position2Month(position) - 1, 1);

		int start = calendar.get(Calendar.DAY_OF_WEEK) - 1;

		int ret = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + start;

		return ret / 7 + ((ret % 7 == 0) ? 0 : 1);
	}

}
