/*
 * Describes a user attached to an uploaded event. getAddScheduleRequestParam fills it from the
 * current account, sets tmcname to the user name, and sets tmcno only when getEntAndTmcShortInfo
 * is non-null.
 */
package com.lanvedor.business.reschedule;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ScheduleUserInfoVo implements Serializable{
	@JSONField(name = "username")
	public String username;

	@JSONField(name = "userno")
	public String userno;

	@JSONField(name = "companyno")
	public String companyno;

	@JSONField(name = "companyname")
	public String companyname;

	@JSONField(name = "tmcname")
	public String tmcname;

	@JSONField(name = "tmcno")
	public String tmcno;

	/**
	 * getAddScheduleRequestParam sets iscustomer to 0 and editable to 1 for the current account.
	 */
	@JSONField(name = "iscustomer")
	public int iscustomer;

	@JSONField(name = "editable")
	public int editable;

}
