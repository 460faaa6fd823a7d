/*
 * Carries one calendar event's fields for upload. addSchedule fills the title, times, address,
 * color, alarm, reminder, all-day and id fields. The remaining fields keep their defaults because
 * addSchedule never assigns them.
 */
package com.lanvedor.business.reschedule;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ScheduleBaseInfoVo implements Serializable{

	@JSONField(name = "traveltype")
	public int traveltype;

	@JSONField(name = "producttype")
	public int producttype;

	@JSONField(name = "title")
	public String title;

	/**
	 * Formatted from DTSTART milliseconds as "yyyy-MM-dd HH:mm:ss"; endtime is formatted the same
	 * way from DTEND.
	 */
	@JSONField(name = "starttime")
	public String starttime;

	@JSONField(name = "endtime")
	public String endtime;

	@JSONField(name = "address")
	public String address;

	@JSONField(name = "detailaddress")
	public String detailaddress;

	@JSONField(name = "lng")
	public String lng;

	@JSONField(name = "lat")
	public String lat;

	/**
	 * repeatno, scheduletype and remindtype are never assigned in addSchedule, so these defaults
	 * are what gets sent.
	 */
	@JSONField(name = "repeatno")
	public String repeatno="1";

	/**
	 * Copied from the calendar's HAS_ALARM; 1 triggers the reminder lookup that fills
	 * beforeminute.
	 */
	@JSONField(name = "needremind")
	public int needremind;

	@JSONField(name = "remindtimeno")
	public int remindtimeno;

	@JSONField(name = "scheduletype")
	public int scheduletype=7;

	@JSONField(name = "remindtype")
	public String remindtype="1";

	/**
	 * Serialized as scheduledesc; holds the title when the calendar description is empty.
	 */
	@JSONField(name = "scheduledesc")
	public String description;

	/**
	 * Serialized as originalid; the calendar _ID string, the last of which is stored as the upload
	 * bound.
	 */
	@JSONField(name = "originalid")
	public String eventid;

	@JSONField(name = "iswholeday")
	public String iswholeday;

	@JSONField(name = "ordercreatetime")
	public String ordercreatetime;

	@JSONField(name = "colorno")
	public String colorno;

	/**
	 * Reminder minutes from the calendar; stays null for events without an alarm.
	 */
	@JSONField(name = "beforeminute")
	public String beforeminute;

}
