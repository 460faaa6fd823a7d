/*
 * Holds one private passenger's profile, together with the TMC, company, staff member, department
 * and position the passenger belongs to. The public fields have no serialization annotations, so a
 * mapper keys them by their own names, and any int code left unset stays 0.
 */
package com.na517.railway.business.request.model;

import java.io.Serializable;

public class AddPrivatePassenger implements Serializable{
	
	public String TMCID;
	public String TMCName;
	public String CompanyID;
	public String CompanyName;
	public String StaffID;
	public String PassengerPhone;
	public String UserName;
	public String UserNo;
	public int PassengerGender;
	public int PassengerTypeID;
	public String PassengerBirth;
	public String PassengerName;
	public int BusiType ;
	public String PassengerDeptId;
	public String PassengerDeptName;
	public String PassengerPositionId;
	public int PassengerCertTypeID;
	public int TravelType ;
	public String PassengerCertNum;

}
