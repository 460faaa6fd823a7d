/*
 * Decides whether the current local time falls inside an update window whose bounds are "HH:mm"
 * strings on an UpdateResult, comparing hour and minute fields.
 */
package com.misarel.appupdate.utils;

import com.misarel.appupdate.entity.UpdateResult;
import com.misarel.appupdate.entity.UpdateTime;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateTimeUtils {
	
	public static UpdateTime currentTime() {
		String[] tmps = new SimpleDateFormat("HH:mm").format(new Date()).split(":");
		UpdateTime ut=new UpdateTime();
		ut.hour=Integer.parseInt(tmps[0]);
		ut.minute=Integer.parseInt(tmps[1]);
		return ut;
	}

	/**
	 * null or "null" returns a fresh UpdateTime; text without a colon or with non-numeric parts
	 * throws.
	 */
	public static UpdateTime parseTime(String timeStr) {
		UpdateTime ut = new UpdateTime();
		if (timeStr == null || "null".equals(timeStr)) {
			return ut;
		}
		String[] tmps = timeStr.split(":");
		ut.hour = Integer.parseInt(tmps[0]);
		ut.minute = Integer.parseInt(tmps[1]);
		return ut;
	}
	
	/**
	 * Blank or "null" bounds are set to null on r itself, so the caller sees the normalized
	 * values. With neither bound set, the result is true.
	 */
	public static boolean isInUpdateWindow(UpdateResult r) {
		boolean result = true;
		// 判断更新时间逻辑
		LogUtils2.debug("isTimeRange=" + r.startTime + "," + r.endTime );
		if ((r.startTime == null || r.startTime.trim().length() == 0 || "null".equals(r.startTime))) {
			r.startTime =null;
		}
		if ((r.endTime == null || r.endTime.trim().length() == 0 || "null".equals(r.endTime))) {
			r.endTime =null;
		}
		
		if (r.startTime != null || r.endTime != null) {
			UpdateTime startUT = null;
			UpdateTime endUT = null;
			UpdateTime currentTime = currentTime();
			
			LogUtils2.debug("now time :"+currentTime.hour+":"+currentTime.minute);
			
			// Example with window 09:30–18:00: now 12:10 matches the first test, 09:45 matches the
			// second, and 18:05 fails all three, giving false.
			if (r.startTime != null && r.endTime != null) {
				startUT = parseTime(r.startTime);
				endUT = parseTime(r.endTime);
				// 判断时间范围
				if (currentTime.hour > startUT.hour
						&& (currentTime.hour < endUT.hour
						|| (currentTime.hour == endUT.hour && currentTime.minute <= endUT.minute))) {
					result = true;
				} else if (currentTime.hour == startUT.hour
						&& currentTime.minute >= startUT.minute
						&& currentTime.hour < endUT.hour) {
					result = true;
				} else if (currentTime.hour == startUT.hour
						&& currentTime.minute >= startUT.minute
						&& currentTime.hour <= endUT.hour
						&& currentTime.minute <= endUT.minute) {
					result = true;
				} else {
					result = false;
				}
			} else if (r.startTime != null) {
				// With only a start, any time at or after it qualifies.
				startUT = parseTime(r.startTime);
				// 判断时间范围
				if (currentTime.hour > startUT.hour
						|| (currentTime.hour == startUT.hour && currentTime.minute >= startUT.minute)) {
					result = true;
				} else {
					result = false;
				}
			} else if (r.endTime != null) {
				// With only an end, any time up to and including it qualifies.
				endUT = parseTime(r.endTime);
				// 判断时间范围
				if (currentTime.hour < endUT.hour
						|| (currentTime.hour == endUT.hour && currentTime.minute <= endUT.minute)) {
					result = true;
				} else {
					result = false;
				}
			}

			
		}
		return result;
	}
}
