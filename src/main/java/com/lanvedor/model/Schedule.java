/*
 * Schedule entry that LitePal persists because it extends DataSupport. Each of its six private
 * String fields has a plain getter and setter, with no checks or conversions. Flags such as the
 * entry type and the all-day marker are stored as strings, not as numbers or booleans, so callers
 * compare them as text.
 */
package com.lanvedor.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 日程模块
 */
public class Schedule extends DataSupport implements Serializable {

	/**
	 * Kept fixed so that serialized instances stay readable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private  String scheduleStr; //0：添加日程。1：系统预定？
	private String mIsChooseAllDay;	// 是否为全天事件0是  1不是
	private String mWarning;//提醒时间
	private String mRepeat;//重复
	private String keyStarttime;//日程开始时间
	private String mEndtimeDate;

	
	public String getScheduleStr() {
		return scheduleStr;
	}

	public void setScheduleStr(String scheduleStr) {
		this.scheduleStr = scheduleStr;
	}

	
	public String getmIsChooseAllDay() {
		return mIsChooseAllDay;
	}

	public void setmIsChooseAllDay(String mIsChooseAllDay) {
		this.mIsChooseAllDay = mIsChooseAllDay;
	}

	public String getmWarning() {
		return mWarning;
	}

	public void setmWarning(String mWarning) {
		this.mWarning = mWarning;
	}

	public String getmRepeat() {
		return mRepeat;
	}

	public void setmRepeat(String mRepeat) {
		this.mRepeat = mRepeat;
	}

	public String getKeyStarttime() {
		return keyStarttime;
	}

	public void setKeyStarttime(String keyStarttime) {
		this.keyStarttime = keyStarttime;
	}

	public String getmEndtimeDate() {
		return mEndtimeDate;
	}

	public void setmEndtimeDate(String mEndtimeDate) {
		this.mEndtimeDate = mEndtimeDate;
	}



}
