/*
 * Describes a travel application and its cost center. Only the last two fields carry explicit JSON
 * keys, and the rest match on their own names.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class ApplyInfo implements Serializable {

    public String ApplicationTitle;
    public String ApplicantID;
    public String ApplicantName;
    public String CostCenterName;
    public String CostCenterType;
    public String CostCenterID;
    public String CostCenterNo;
    public String OverStandDiscount;
    public String MainAppInfoID;
    public String ApplicationInfoID;
    public String ApplySite;
    public String ApplyReason;
    public Date BeginDate;
    /**
     * BeginDate and EndDate are java.util.Date, so the incoming values must be in a form fastjson
     * can parse as dates.
     */
    public Date EndDate;
    //ReFlag:1 变更 2 退票
    @JSONField(name = "ReFlag")
	public int reFlag;
    /**
     * The annotation here matches the field name, while reFlag above needs one because its key
     * starts with a capital letter.
     */
    @JSONField(name = "ThirdApplyID")
    public String ThirdApplyID ;
}
