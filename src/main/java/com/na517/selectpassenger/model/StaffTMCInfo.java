/*
 * Staff and TMC identity of a person, covering company, department, parent department, position,
 * certificate and contact data. It is attached to FrequentPassenger and to department requests.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class StaffTMCInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	   @JSONField(name="TMCID")
	    public String TMCID;

	   @JSONField(name="CompanyID")
	    public String CompanyID;

	   @JSONField(name="DepartmentID")
	    public String DepartmentID;

	   @JSONField(name="DepartmentName")
	    public String DepartmentName;
	   
	   @JSONField(name="SuperDepartmentName")
	    public String SuperDepartmentName;
	   
	   @JSONField(name="SuperDepartmentID")
	    public String SuperDepartmentID;
	   
	   
	   @JSONField(name="PositionID")
	    public String PositionID;

	
	  @JSONField(name="TMCName")
	  public String TMCName;
	  
	  @JSONField(name="StaffName")
	  public String StaffName;
	  
	  /**
	   * FrequentPassenger.equals compares records by this value when both sides carry staff info.
	   */
	  @JSONField(name="StaffID")
	  public String StaffID;
	  
	  @JSONField(name="IdentityCardType")
	  public int IdentityCardType;
	  
	  public String IdentityCardNO;
	//调用常用联系人接口用户编号：
	  @JSONField(name="UserNo")
	  public String UserNo;
	  @JSONField(name="CompanyName")
	  public String CompanyName;
	  
	  /**
	   * The phone and position name also have no name mapping.
	   */
	  public String PhoneNum;
	  
	  public String PositionName;
	  

}
