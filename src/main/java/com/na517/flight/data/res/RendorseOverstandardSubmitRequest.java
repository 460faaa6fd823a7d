/*
 * Rebooking over-standard submission carrying the booker's company, department and TMC data, the
 * urgency and handover staff, and voyage, ticket and template field lists.
 */
package com.na517.flight.data.res;

import com.na517.flight.data.req.TemplateFieldInfo;

import java.io.Serializable;
import java.util.List;

public class RendorseOverstandardSubmitRequest implements Serializable{
	public String OrderId;

	/**
	 * The detail strings and OverBookingReason start as "" so they serialise as empty rather than
	 * null when left unset.
	 */
	public String OverStandardDetail = "";

	public String OverStandardListDetail = "";

	public String OverStandardDetailDetail = "";

	//公司
	public String BookingUserCorpName;

	public String BookingUserCorpNo;

	//部门
	public String BookingUserDeptName;

	public String BookingUserDeptNo;


	//TMC信息
	public String BookingUserTMCNo;

	//员工名称
	public String BookingUserName;

	//员工编号
	public String BookingUserNo;

	public String BookingUserStaffNo;

	//加急类型
	public int UrgentType;

	//交单人ID
	public String HandoverStaffID;

	//   交单人名称
	public String HandoverStaffName;

	//超标原因
	public String OverBookingReason = "";

	/**
	 * The lists are not created up front and stay null until assigned.
	 */
	public List<VoyageInfoNewBo> VoyageInfoList;

	public List<REndorseTicketInfoBos> TicketInfoList;

	public List<TemplateFieldInfo> FieldInfoList;
}
