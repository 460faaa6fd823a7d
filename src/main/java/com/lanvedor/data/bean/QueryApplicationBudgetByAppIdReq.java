/*
 * Budget query request: the business line, the company ID and the staff application entries to
 * look up.
 */
package com.lanvedor.data.bean;

import java.io.Serializable;
import java.util.List;

public class QueryApplicationBudgetByAppIdReq implements Serializable{
    public List<AdjustBudgetStaffInfoVo> staffApplicationInfoList;
    public String businessCode;
    public String companyID;
}
