package com.lanvedor.business.approval.request;

import java.io.Serializable;

/**
 * 查询待审批单数量的请求
 */
public class ApproveNumQueryReq implements Serializable {
    public String StaffName;
    public String StaffID;
    public String CompanyID;
}
