/*
 * Flat record of one passenger tied to a user and staff member. It holds names and spellings,
 * certificate type and number, phone, email and address, department and position, TMC and
 * enterprise numbers and names, a use count and a nested StaffTMCInfo. No field carries a
 * JSONField name, so any JSON binding uses the field names as written, including the Date fields
 * passengerBirth and addTime.
 */
package com.lanvedor.business.addressBook.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.StaffTMCInfo;

import java.io.Serializable;
import java.util.Date;

public class UserCommonPassengersVo implements Serializable {
    public String passengerDeptId;
    public String passengerDeptName;
    public String passengerPositionId;
    public String passengerSimpleSpell;
    public String passengerFullSpell;
    public String staffNo;
    public String userName;
    public String userNo;
    public String headIcon;
    public String passengerNo;
    public String passengerNameCh;
    public String passengerNameEn;
    public int passengerTypeID;
    public String passengerTypeName;
    public Date passengerBirth;
    public int passengerGender;
    public String passengerCertTypeName;
    public int passengerCertTypeID;
    public String passengerCertNum;
    public String positionID;
    public String positionName;
    public String passengerPhone;
    public String passengerEmail;
    public String passengerAddress;
    public int passengerSource;
    public String keyID;
    public String tMCNo;
    public String tMCName;
    public int useTimes;
    public String departMent;
    public String deptName;
    public Date addTime;
    public int isDelete;
    public int busiType;
    public String enterpriseNo;
    public String enterpriseName;
    public String deptNO;
    public String positionNO;
    public int travelType;
    public int isSeniorExecutive;
    public StaffTMCInfo staffInfo;
    /**
     * A check flag skipped on serialization, so it is kept only on the client.
     */
    @JSONField(serialize = false)
    public boolean isCheck;
}
