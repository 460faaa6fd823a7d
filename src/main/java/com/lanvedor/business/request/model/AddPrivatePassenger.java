/*
 * Carries the details of a private passenger to add, including identity, document, department and
 * TMC fields.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class AddPrivatePassenger implements Serializable {

	public String CompanyID;
	public String CompanyName;
	public String PassengerName;
	/**
	 * The int fields such as gender, document type and travel type default to 0 when not set.
	 */
	public int PassengerGender;
	public String PassengerBirth;
	public String PassengerPhone;
	public int PassengerCertTypeID;
	public String PassengerCertNum;
	public int PassengerTypeID;
	public String StaffID;
	public String PassengerPositionId;
	public String PassengerDeptId;
	public String PassengerDeptName;
	public String UserName;
	public String UserNo;
	public int TravelType;
	public int BusiType;
	public String TMCID;
	public String TMCName;

}
