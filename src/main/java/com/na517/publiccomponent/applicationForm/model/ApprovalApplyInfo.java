package com.na517.publiccomponent.applicationForm.model;

/***bean数据模型
 */

public class ApprovalApplyInfo {

    /**
     *申请人
     */
    public String ApplicatPersonName;
    /**
     * 申请人ID
     */
    public String ApplicantID;
    /**
     * 出差行程
     */
    public String ApplyStroke;
    /**
     * 出差目的
     */
    public String ApplyReason;
    /**
     * 法人
     */
    public String ApplicationFormName;
    /**
     *费用归属部门成本中心编号
     */
    public String CostCenterNo;
    /**
     *费用归属部门成本中心ID
     */
    public String CostCenterID;
    /**
     *成本中心名称
     */
    public String CostCenterName;
    /**
     *成本中心类型
     */
    public String CostCenterType;
    /**
     * 出差地点
     */
    public String ApplySite;
    /**
     * 出差时间
     */
    public String TravelTime;
    /**
     * 审批单信息id*/
    public String ApplicationInfoID;
    /**
     * 标记是否选中
     */
    public boolean isCheck;
}
