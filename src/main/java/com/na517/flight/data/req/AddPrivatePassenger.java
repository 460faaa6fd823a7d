/*
 * Serializable request body for adding a personal passenger, passed to
 * IFlightStaffInfoRepository.savePersonalFlyer. Fields are public and set directly; when left
 * unset, int fields default to 0 and strings to null.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class AddPrivatePassenger implements Serializable {
    public int PassengerTypeID;//乘机人类型ID
    public String UserName;//操作人姓名
    public String UserNo;//操作人工号
    public String TMCName;
    public String TMCID;
    public String CompanyID;
    public String CompanyName;
    public String StaffID;
    public String PassengerName;
    public String PassengerPhone;
    public int PassengerCertTypeID;
    public String PassengerCertNum;
    /**
     * Gender, certificate type and passenger type are int codes whose meanings are not defined in
     * this class.
     */
    public int PassengerGender;
    /**
     * The birth date is held as text; this class enforces no format.
     */
    public String PassengerBirth;
    public int BusiType;//业务类型
    public int TravelType;

    public String PassengerDeptId;//乘机人部门ID
    public String PassengerDeptName;//乘机人部门名称
    public String PassengerPositionId;//乘机人岗位ID
}
