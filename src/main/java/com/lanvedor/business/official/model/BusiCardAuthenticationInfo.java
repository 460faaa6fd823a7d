/*
 * Holds the authentication record that is posted when a new identity is added. Each field is bound
 * to a capitalised JSON key through @JSONField, and the class implements Serializable.
 */
package com.lanvedor.business.official.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BusiCardAuthenticationInfo implements Serializable {
    /**
     * The JSON key comes from the annotation, not from the field name, so keyID is written as
     * "KeyID".
     */
    @JSONField(name = "KeyID")
    public String keyID;

    @JSONField(name = "CompanyID")
    public String CompanyID;

    @JSONField(name = "CompanyName")
    public String CompanyName;

    @JSONField(name = "StaffID")
    public String StaffID;

    @JSONField(name = "StaffName")
    public String StaffName;

    @JSONField(name = "BudgetUnitName")
    public String BudgetUnitName;

    @JSONField(name = "CardNo")
    public String CardNo;

    /**
     * An int field left unset is still written, as 0; a key missing on parse also leaves 0.
     */
    @JSONField(name = "CardTypeID")
    public int CardTypeID;

    @JSONField(name = "CardTypeName")
    public String CardTypeName;

    @JSONField(name = "CardBankID")
    public int CardBankID;

    @JSONField(name = "CardBankName")
    public String CardBankName;

    @JSONField(name = "CivilServantAuthenTypeID")
    public int CivilServantAuthenTypeID;

    @JSONField(name = "ModifyTime")
    public String ModifyTime;

    @JSONField(name = "AddStaff")
    public String AddStaff;

    @JSONField(name = "IsZFIDFProcQualifID")
    public int IsZFIDFProcQualifID;
}
