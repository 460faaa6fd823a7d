/*
 * Carries the query for a frequent-flyer lookup; each public field goes out under a JSON key
 * spelled exactly like the field.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 常旅客请求参数
 */
public class FrequentFlyerRequestParameter implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "TravelerFlag")
    public int TravelerFlag;
    @JSONField(name = "StaffID")
    public String StaffID;
    @JSONField(name = "CompanyID")
    public String CompanyID;
    /**
     * PageIndex and PageSize are primitive ints, so if they are left unset they are sent as 0.
     */
    @JSONField(name = "PageIndex")
    public int PageIndex;
    @JSONField(name = "PageSize")
    public int PageSize;
    @JSONField(name = "TMCID")
    public String TMCID;
}
