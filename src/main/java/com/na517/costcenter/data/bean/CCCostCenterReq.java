/*
 * Request for a company's cost centers. Fields marked serialize = false stay out of the JSON body
 * and only steer local handling; for example, searchType makes CCDataManage choose the network or
 * the cache.
 */
package com.na517.costcenter.data.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.costcenter.model.CCStaffModel;

import java.io.Serializable;
import java.util.ArrayList;

public class CCCostCenterReq implements Serializable {
    public String companyID;
    public String tmcNo;
    public String accuntingID;
    public String costCenterName;
    public int costCenterType;
    // 2 查询网络, 1 查询缓存
    @JSONField(serialize = false)
    public int searchType = 2;
    @JSONField(serialize = false)
    public int outCostCenterType;
    public ArrayList<CCStaffModel> staffModels;
}
