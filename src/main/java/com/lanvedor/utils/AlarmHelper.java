/*
 * Schedules reminder alarms with the system AlarmManager; each alarm fires a broadcast to
 * CallAlarm carrying the reminder content. openAlarm formats the reminder time and the save time
 * as "yyyy-MM-dd HH:mm" strings and then picks a schedule from the repeat label. Daily and weekly
 * reminders get one repeating alarm, monthly and workday reminders get one exact alarm per date,
 * and 不重复 gets a single alarm. getDatePeriod and getWarningDayofMonth build the date strings for
 * the per-date cases. week2digit and isWorkingday read the weekday names returned by
 * DateUtil.dateToWeek. closeAlarm cancels an alarm by matching its request code and intent.
 */
package com.lanvedor.utils;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tools.common.util.DateUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class AlarmHelper {
	private Context mContext;
	private AlarmManager mAlarmManager;

	public AlarmHelper(Context context) {
		mContext = context;
		mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * Returns without scheduling when warning is null or ends with 不提醒. A null repeattime, or any
	 * label not matched below, also schedules nothing. warningtime is epoch milliseconds, since it
	 * goes straight to AlarmManager.set.
	 */
	public void openAlarm(String content, long warningtime, String warning, String repeattime, long savetime) {
		if (warning == null || warning.endsWith("不提醒")) {
			return;
		}
		String endwarningtime = DateUtil.formatDate(DateUtil.getDate(warningtime), "yyyy-MM-dd HH:mm");
		// These two strings feed curwarningtime: the save date's day with the reminder's hour and
		// minute. For example, save 2016-03-01 08:10 and reminder 2016-03-09 17:30 give 2016-03-01
		// 17:30.
		String savetimeStr = DateUtil.formatDate(DateUtil.getDate(savetime), "yyyy-MM-dd HH:mm");
		String curweek = DateUtil.dateToWeek(savetimeStr);
		// warningtime -> curwarningtime
		String curwarningtime = savetimeStr.substring(0, 10) + " " + endwarningtime.substring(11, endwarningtime.length());

		Intent intent = new Intent();
		intent.putExtra("content", content);
		intent.setClass(mContext, CallAlarm.class);

		// The request code is the first ten digits of warningtime, i.e. whole seconds for a
		// 13-digit millisecond value: 1457515800000 gives 1457515800. FLAG_UPDATE_CURRENT makes a
		// matching existing PendingIntent take the new extras rather than creating a second one.
		PendingIntent pi = PendingIntent.getBroadcast(mContext, Integer.valueOf(String.valueOf(warningtime).substring(0, 10)), intent, PendingIntent.FLAG_UPDATE_CURRENT);

		if (repeattime != null) {
			long repeat, startwarningtimes;
			// The first alarm fires at curwarningtime and then repeats every INTERVAL_DAY.
			if (repeattime.equals("每天")) {
				repeat = AlarmManager.INTERVAL_DAY;
				startwarningtimes = DateUtil.getMyDate(curwarningtime).getTime();
				mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startwarningtimes, repeat, pi);
			} else if (repeattime.equals("每周")) {
				// The offset dis is the reminder's weekday minus the save date's weekday, wrapped
				// into 0..6. For example, reminder Wednesday (3) and save Friday (5) give -2, so
				// the first alarm fires 5 days after curwarningtime and then every 7 days. Because
				// dis is at most 6, the int product stays within range.
				repeat = AlarmManager.INTERVAL_DAY * 7;
				String endweek = DateUtil.dateToWeek(endwarningtime);
				int dis = week2digit(endweek) - week2digit(curweek);
				dis = dis < 0 ? dis + 7 : dis;
				startwarningtimes = DateUtil.getMyDate(curwarningtime).getTime() + (dis * 24 * 60 * 60 * 1000);
				mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startwarningtimes, repeat, pi);

			} else if (repeattime.equals("每月")) {
				// Each monthly date gets its own one-shot alarm with a request code taken from
				// that date's time, so the alarms do not replace one another.
				ArrayList<String> date = getWarningDayofMonth(curwarningtime, endwarningtime);
				for (int i = 0; i < date.size(); i++) {
					long time = DateUtil.getMyDate(date.get(i)).getTime();
					PendingIntent monthPi = PendingIntent.getBroadcast(mContext, Integer.valueOf(String.valueOf(time).substring(0, 10)), intent, PendingIntent.FLAG_UPDATE_CURRENT);
					mAlarmManager.set(AlarmManager.RTC_WAKEUP, time, monthPi);
				}
			} else if (repeattime.equals("工作日")) {
				// Only dates that isWorkingday accepts are scheduled, each as a one-shot alarm
				// with its own time-derived request code.
				ArrayList<String> datePeriod = getDatePeriod(curwarningtime, endwarningtime);
				for (int i = 0; i < datePeriod.size(); i++) {
					String datestr = datePeriod.get(i);
					if (isWorkingday(datestr)) {
						long time = DateUtil.getMyDate(datestr).getTime();
						PendingIntent dayPi = PendingIntent.getBroadcast(mContext, Integer.valueOf(String.valueOf(time).substring(0, 10)), intent, PendingIntent.FLAG_UPDATE_CURRENT);
						mAlarmManager.set(AlarmManager.RTC_WAKEUP, time, dayPi);
					}
				}
			} else if (repeattime.equals("不重复")) {
				// Unlike the other branches, this uses the raw warningtime rather than
				// curwarningtime.
				mAlarmManager.set(AlarmManager.RTC_WAKEUP, warningtime, pi);
			}
		}
	}

	/**
	 * cancel removes alarms whose PendingIntent has the same request code and an equal Intent;
	 * extras are not compared. So id must equal the code openAlarm derived from a time, e.g. the
	 * first ten digits of that time.
	 */
	public void closeAlarm(int id, String title, String content) {
		Intent intent = new Intent();
		intent.putExtra("_id", id);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.setClass(mContext, CallAlarm.class);

		PendingIntent pi = PendingIntent.getBroadcast(mContext, id, intent, 0);
		mAlarmManager.cancel(pi);
	}

	/**
	 * Maps 星期一 through 星期六 to 1..6 and 星期天 to 7; any other string gives 0.
	 */
	private int week2digit(String week) {
		int digit = 0;
		switch (week) {
		case "星期一":
			digit = 1;
			break;
		case "星期二":
			digit = 2;
			break;
		case "星期三":
			digit = 3;
			break;
		case "星期四":
			digit = 4;
			break;
		case "星期五":
			digit = 5;
			break;
		case "星期六":
			digit = 6;
			break;
		case "星期天":
			digit = 7;
			break;
		}
		return digit;
	}

	/**
	 * True for every weekday name other than 星期六 and 星期天.
	 */
	private boolean isWorkingday(String timestr) {
		String week = DateUtil.dateToWeek(timestr);
		return (!week.equals("星期六") && !week.equals("星期天"));
	}

	/**
	 * The list holds one string per whole day between the two dates, starting the day after
	 * startday and ending on endday, each at endday's time. For example, start 2016-03-01 17:30
	 * and end 2016-03-04 17:30 give 03-02, 03-03 and 03-04. The list is empty when distance is 0
	 * or less.
	 */
	private static ArrayList<String> getDatePeriod(String startday, String endday) {
		ArrayList<String> datePeriodList = new ArrayList<String>();
		// Integer division truncates, so a gap of 2.9 days counts as 2.
		Long distance = (DateUtil.getMyDate(endday).getTime() - DateUtil.getMyDate(startday).getTime()) / (1000 * 60 * 60 * 24);
		Date enddate = DateUtil.getMyDate(endday);
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar cal = Calendar.getInstance();
		cal.setTime(enddate);
		int inputDayOfYear = cal.get(Calendar.DAY_OF_YEAR);
		for (long i = distance - 1; i >= 0; i--) {
			cal.setTime(enddate);
			// The calendar is reset on each pass, and a lenient Calendar rolls values below 1 back
			// into the previous year. For example, end on Jan 2 (day 2) with i = 5 gives day -3,
			// which is Dec 28.
			cal.set(Calendar.DAY_OF_YEAR, (int) (inputDayOfYear - i));
			datePeriodList.add(dateFormat.format(cal.getTime()));
		}
		return datePeriodList;
	}

	/**
	 * 获得startday到endday所有月份中包含endday中的日,例如：开始日期是2015-12-06，结束时间是2016-01-29,
	 * 那么提醒时间是每月29号
	 * 
	 * @param starttime
	 * @param endtime
	 * @return
	 */
	private ArrayList getWarningDayofMonth(String starttime, String endtime) {
		// Splits the consecutive dates from getDatePeriod into groups by month. From each group it
		// keeps the dates whose day equals endtime's day.
		ArrayList result = new ArrayList();
		ArrayList datemounts = new ArrayList();
		// Two-digit day of month from endtime, e.g. "29".
		String rightday = endtime.substring(8, 10);
		ArrayList<String> disList = getDatePeriod(starttime, endtime);
		// The appended entry differs from every real date in characters 5–7, so the last real
		// month is closed by the loop. The indices copied stop before this entry, so it never
		// enters a group.
		disList.add("0000000000000000");
		int s = 0;
		// s marks where the current month's run began. When the month changes between entries i
		// and i+1, entries s..i form one group.
		for (int i = 0; i < disList.size() - 1; i++) {
			String first = disList.get(i).substring(5, 7);
			String second = disList.get(i + 1).substring(5, 7);
			if (!first.equals(second)) {
				ArrayList month = new ArrayList();
				int j = i;
				for (int k = s; k < j + 1; k++)
					month.add(disList.get(k));
				datemounts.add(month);
				s = j + 1;
			}
		}
		// When a group has no date with the wanted day, its last date is used instead. For
		// example, with rightday "31", a February group yields its final day.
		for (int i = 0; i < datemounts.size(); i++) {
			ArrayList<String> temp = (ArrayList<String>) datemounts.get(i);
			int count = 0;
			for (int k = 0; k < temp.size(); k++) {
				if (temp.get(k).substring(8, 10).equals(rightday)) {
					result.add(temp.get(k));
					count++;
				}
			}
			if (count == 0)
				result.add(temp.get(temp.size() - 1));
		}
		return result;
	}
}
