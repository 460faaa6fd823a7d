/*
 * Asks for over-standard approval of one train order. It states who applies and why, which
 * template and over-standard type apply, the TMC, company, department and position, and which
 * approval step is wanted. Per-person breaches travel as a list of TrainOrderBreakDetails, and the
 * template's display fields travel as CCTemplateFieldInfo entries.
 */
package com.na517.railway.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.costcenter.model.CCTemplateFieldInfo;

import java.io.Serializable;
import java.util.List;

public class PayTrainOverstandardRequest implements Serializable {

    @JSONField(name = "orderId")
    public String orderId;

    @JSONField(name = "applicantID")
    public String applicantID;//申请人标识

    @JSONField(name = "applicantName")
    public String applicantName;//申请人名称

    @JSONField(name = "templateTypeName")
    public String templateTypeName;//模版名称

    @JSONField(name = "templateTypeID")
    public String templateTypeID;//模版标识

    @JSONField(name = "overProofTypeName")
    public String overProofTypeName;//超标准类型名称

    @JSONField(name = "overProofTypeID")
    public String overProofTypeID;//超标准类型

    @JSONField(name = "applyReason")
    public String applyReason;//申请原因

    @JSONField(name = "tmcName")
    public String tmcName;//TMC名称

    @JSONField(name = "tmcNo")
    public String tmcNo;//TMC标识

    @JSONField(name = "cropName")
    public String cropName;//公司名称

    @JSONField(name = "cropNo")
    public String cropNo;//公司标识

    @JSONField(name = "deptName")
    public String deptName;//部门名称

    @JSONField(name = "deptNo")
    public String deptNo;//部门标识

    @JSONField(name = "positionID")
    public String positionID;//职务标识

    /**
     * Only the codes 0, 1 and 2 are listed; a request that never sets this field sends 0.
     */
    @JSONField(name = "operation")
    public int operation;//操作标识(0：提交预约审批，1：超额审批，2：超支审批)

    @JSONField(name = "staffNo")
    public String staffNo;

    @JSONField(name = "staffName")
    public String staffName;

    @JSONField(name = "trainOrderBreakDetails")
    public List<TrainOrderBreakDetails> trainOrderBreakDetails;//订单超标准明细

    /**
     * This field has no JSONField, so fastjson keys it by its field name, fieldInfoList.
     */
    public List<CCTemplateFieldInfo> fieldInfoList;//显示控件集合
}
