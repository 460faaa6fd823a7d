/*
 * Describes a staff member within a company and TMC: identity, phone, ID card, department, parent
 * department and position. Fastjson maps fields to lower-case keys.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class StaffTMCInfo implements Serializable {

    /**
     * The JSON key is lower-case companyid, while the Java name is capitalized.
     */
    @JSONField(name = "companyid")
    public String CompanyID;

    @JSONField(name = "companyname")
    public String CompanyName;

    @JSONField(name = "userno")
	public String UserNo;

    /**
     * 成员id
     */
    @JSONField(name = "staffid")
    public String StaffID;

    @JSONField(name = "staffname")
    public String StaffName;

    /**
     * 手机号码
     */
    @JSONField(name = "phoneNum")
    public String PhoneNum;

    /**
     * With no annotation, the key is the field name, and it stays null when absent.
     */
    public String IdentityCardNO;

    /**
     * An int, so a missing card type reads as 0.
     */
    @JSONField(name = "IdentityCardType")
    public int IdentityCardType;

    /**
     * 部门id
     */
    @JSONField(name = "departmentid")
    public String DepartmentID;

    @JSONField(name = "departmentname")
    public String DepartmentName;

    /**
     * The parent department's id and name sit beside the staff member's own department.
     */
    @JSONField(name = "superdepartmentid")
    public String SuperDepartmentID;

    @JSONField(name = "superdepartmentname")
    public String SuperDepartmentName;

    @JSONField(name = "positionID")
    public String PositionID;

    /**
     * Unannotated, like IdentityCardNO, so its key is the field name.
     */
    public String PositionName;

    @JSONField(name = "tmcid")
    public String TMCID;

    @JSONField(name = "tmcname")
    public String TMCName;

}
