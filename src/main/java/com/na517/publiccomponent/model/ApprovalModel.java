package com.na517.publiccomponent.model;

import java.io.Serializable;

/**
 * Approval flow entry. Content is a JSON array string that must be parsed separately.
 */
public class ApprovalModel implements Serializable{
    /**
     企业编号
     */
    public String CompanyID;
    /**
     公司名称
     */
    public String CompanyName;
    /**
     审批流编号
     */
    public String PathID;
    /**
     审批流名称
     */
    public String PathName;
    /**
     审批流类型 1：机票审批流  2：工作流审批
     */
    public int ApprovalTypeID;
    /**
     审批流类型名称
     */
    public String ApprovalTypeName;
    /**
     网关地址
     */
    public  String Url;
    /**
     JSON 数组，如 [{"sysId":...,"sysTitle":...,"linkUrl":...,"userNo":...,"orderNo":...}]
     */
    public String Content;

    /** Whether PathID is a number that Integer.parseInt reads; else the caller takes it as no approval path. */
    public boolean hasNumericPathID() {
        return PathID != null && PathID.matches("\\d{1,9}");
    }
}
