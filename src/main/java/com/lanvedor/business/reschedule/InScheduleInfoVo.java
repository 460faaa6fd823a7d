/*
 * Wraps one calendar event for upload. As built in getAddScheduleRequestParam, joinusers holds
 * only the current account and shareusers is empty.
 */
package com.lanvedor.business.reschedule;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class InScheduleInfoVo implements Serializable {

	@JSONField(name = "joinusers")
	public ArrayList<ScheduleUserInfoVo> joinusers;

	@JSONField(name = "shareusers")
	public ArrayList<ScheduleUserInfoVo> shareusers;

	@JSONField(name = "schedulebaseinfo")
	public ScheduleBaseInfoVo schedulebaseinfo;

}
