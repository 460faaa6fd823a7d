/*
 * Holds the same record as BusiCardAuthenticationInfo, read from replies whose keys are lower
 * camel case, such as "staffID". It has no AddStaff field and does not implement Serializable.
 */
package com.lanvedor.business.official.model;

import com.alibaba.fastjson.annotation.JSONField;

public class BusiCardAuthenticationInfoLowerCase {

    @JSONField(name = "keyID")
    public String keyID;

    /**
     * The Java field names stay capitalised while the annotation sets the key, so CompanyID is
     * read from "companyID".
     */
    @JSONField(name = "companyID")
    public String CompanyID;

    @JSONField(name = "companyName")
    public String CompanyName;

    @JSONField(name = "staffID")
    public String StaffID;

    @JSONField(name = "staffName")
    public String StaffName;

    @JSONField(name = "budgetUnitName")
    public String BudgetUnitName;

    @JSONField(name = "cardNo")
    public String CardNo;

    @JSONField(name = "cardTypeID")
    public int CardTypeID;

    @JSONField(name = "cardTypeName")
    public String CardTypeName;

    @JSONField(name = "cardBankID")
    public int CardBankID;

    @JSONField(name = "cardBankName")
    public String CardBankName;

    @JSONField(name = "civilServantAuthenTypeID")
    public int CivilServantAuthenTypeID;

    @JSONField(name = "modifyTime")
    public String ModifyTime;

    @JSONField(name = "isZFIDFProcQualifID")
    public int IsZFIDFProcQualifID;
}
