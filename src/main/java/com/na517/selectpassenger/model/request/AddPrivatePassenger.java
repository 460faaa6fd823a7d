/*
 * Serializable request with public fields that describes a passenger to add. It ties the
 * passenger's name, phone, birth date, gender, type, certificate and department to a staff member,
 * a TMC and a company, and carries business and travel type codes.
 */
package com.na517.selectpassenger.model.request;

import java.io.Serializable;

public class AddPrivatePassenger implements Serializable {

    public String StaffID;

    public String TMCID;
    public int BusiType;
    public int TravelType;

    public String PassengerPositionId;
    public String PassengerDeptId;

    public String CompanyID;

    public String UserNo;

    public String UserName;

    public String PassengerName;

    public String PassengerPhone;

    public String PassengerBirth;

    public int PassengerGender;

    public int PassengerTypeID;

    public String TMCName;

    public String CompanyName;

    public int PassengerCertTypeID;

    public String PassengerCertNum;

    public String PassengerDeptName;
}
