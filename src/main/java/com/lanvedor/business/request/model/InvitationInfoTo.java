/*
 * One invitation record: the TMC and enterprise it belongs to, the invitee's identity, contact and
 * position details, a linked user number and the auditing employee.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 邀请表
 */
public class InvitationInfoTo implements Serializable {

    private static final long serialVersionUID = 1L;

	/**
	 * keyID is the record's own key, separate from the enterprise and user numbers below.
	 */
	@JSONField(name = "keyID")
	public String keyID;

	/**
	 * The key keeps the lower-case t of tMCNumber, matching the field exactly.
	 */
	@JSONField(name = "tMCNumber")
	public String tMCNumber;

	@JSONField(name = "enterpriseNumber")
	public String enterpriseNumber;

	@JSONField(name = "enterpriseName")
	public String enterpriseName;

	/**
	 * Coded fields come in pairs, a boxed Integer code and a Name string holding its text, as
	 * invitationStates with invitationStatesName; update both together so the text matches the
	 * code.
	 */
	@JSONField(name = "invitationStates")
	public Integer invitationStates;

	@JSONField(name = "invitationStatesName")
	public String invitationStatesName;

	@JSONField(name = "invitationType")
	public Integer invitationType;

	@JSONField(name = "invitationTypeName")
	public String invitationTypeName;

	@JSONField(name = "applicationSource")
	public Integer applicationSource;

	@JSONField(name = "applicationSourceName")
	public String applicationSourceName;

	@JSONField(name = "inviteeName")
	public String inviteeName;

	@JSONField(name = "inviteeIdenCardType")
	public Integer inviteeIdenCardType;

	@JSONField(name = "inviteeIdenCardTypeName")
	public String inviteeIdenCardTypeName;

	/**
	 * Read together with inviteeIdenCardType, which tells what kind of document this number
	 * belongs to.
	 */
	@JSONField(name = "inviteeIdenCardNumber")
	public String inviteeIdenCardNumber;

	@JSONField(name = "inviteeSex")
	public Integer inviteeSex;

	@JSONField(name = "inviteeSexName")
	public String inviteeSexName;

	@JSONField(name = "inviteePhone")
	public String inviteePhone;

	@JSONField(name = "inviteeEmail")
	public String inviteeEmail;

	@JSONField(name = "inviteeDepartmentNo")
	public String inviteeDepartmentNo;

	@JSONField(name = "inviteeDepartment")
	public String inviteeDepartment;

	@JSONField(name = "inviteePositionNo")
	public String inviteePositionNo;

	@JSONField(name = "inviteePosition")
	public String inviteePosition;

	@JSONField(name = "userNo")
	public String userNo;

	/**
	 * auditEmployeeNumber and auditEmployeeName name the employee who audits the invitation.
	 */
	@JSONField(name = "auditEmployeeNumber")
	public String auditEmployeeNumber;

	@JSONField(name = "auditEmployeeName")
	public String auditEmployeeName;
}
