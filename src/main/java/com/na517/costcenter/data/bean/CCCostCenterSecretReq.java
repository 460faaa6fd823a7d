/*
 * Request for the secret cost-center search sent through
 * CCDataManage.searchSecreatCompanyCostCenter; isSecret selects secret or non-secret centers, and
 * costCenterType defaults to showing all of them.
 */
package com.na517.costcenter.data.bean;

import com.na517.costcenter.model.CCStaffModel;

import java.io.Serializable;
import java.util.ArrayList;

public class CCCostCenterSecretReq implements Serializable{
    public String companyID;
    public String tmcNumber;
    public String accuntingID;
    public String costCenterName;
    /**
     * 指定查询类型  0--查询非保密成本中心  1--查询保密成本中心
     */
    public int isSecret;
    /**
     * costCenterType
     * 筛选类型  0--显示所有  1--显示分摊成本中心
     */
    public int costCenterType = 0;
    public ArrayList<CCStaffModel> staffModels;
}
