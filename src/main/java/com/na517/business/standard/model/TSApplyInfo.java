/*
 * Describes one application form and its over-standard state. It holds the form IDs and title, the
 * applicant, trip dates and sites, the latest over-standard flag, the urgency level, the reason
 * and the linked cost centers. Only reFlag and urgentType carry JSONField names, which map them to
 * the keys ReFlag and urgentType. The trip dates are java.util.Date values, while the sites are
 * plain strings.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.BaseStandardModel;

import java.util.Date;
import java.util.List;

public class TSApplyInfo extends BaseStandardModel{

    //============申请单超标信息属性===============//

    /**
     * 申请单申请单号
     */
    public String ThirdApplyID;

    /**
     * 申请标题
     */
    public String ApplicationTitle;
    /**
     * 申请人
     */
    public String ApplicantID;
    /**
     * 申请人
     */
    public String ApplicantName;

    /**
     * 出行时间
     */
    public Date BeginDate;
    /**
     * 出行时间
     */
    public Date EndDate;

    /**
     * 申请单主键
     */
    public String keyID;

    /**
     * 预审批申请单
     */
    public String MainAppInfoID;

    /**
     * 申请单 ID
     */
    public String ApplicationInfoID;
    /**
     * 出发地
     */
    public String ApplySite;
    /**
     * 目的地
     */
    public String JourneySite;


    /**
     * 最新申请单超标状态
     * 0-未超标，1-已超标，2-不在有效期范围内，不用判断超标
     */
    @JSONField(name = "ReFlag")
    public int reFlag;


    //   * 0表示非紧急
    //   * 1表示紧急
    //   * 2表示重大紧急
    @JSONField(name = "urgentType")
    public int urgentType;

    /**
     * 超标事由
     */
    public String ApplyReason;


    /**
     * 关联成本中心
     */
    public List<TSBusinessCostCenter> personCostCenterList;


}
