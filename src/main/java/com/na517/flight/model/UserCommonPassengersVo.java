/*
 * Holds a frequent passenger's personal, certificate, department, enterprise and TMC details. None
 * of the fields before isCheck carries a JSONField name, so fastjson binds them by their Java
 * field names. staffInfo nests a StaffTMCInfo object.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.StaffTMCInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户常用乘机人信息
 * 
 */
public class UserCommonPassengersVo implements Serializable {

	public String keyID;
	public String passengerFullSpell;
	public String positionID;
	public Date addTime;
	public String passengerPositionId;
	public int isDelete;
	public String passengerSimpleSpell;
	public int isSeniorExecutive;
	public String passengerCertTypeName;
	public String passengerCertNum;
	public String headIcon;
	public String departMent;
	public String passengerDeptId;
	public String deptNO;
	public String staffNo;
	public String passengerDeptName;
	public String tMCNo;
	public int passengerCertTypeID;
	public String passengerPhone;
	public String positionName;
	public int passengerTypeID;
	public String userName;
	public Date passengerBirth;
	public StaffTMCInfo staffInfo;
	public String passengerNo;
	public String passengerEmail;
	public int passengerSource;
	public int travelType;
	public String passengerTypeName;
	public String enterpriseNo;
	public String deptName;
	public String passengerAddress;
	public String tMCName;
	public String positionNO;
	public String passengerNameEn;
	public String enterpriseName;
	public String passengerNameCh;
	public int useTimes;
	public int busiType;
	public String userNo;
	public int passengerGender; // 性别0：男 1：女

	/**
	 * Client-side check state that is never written when the object is serialised.
	 */
	@JSONField(serialize = false)
	public boolean isCheck;

}
