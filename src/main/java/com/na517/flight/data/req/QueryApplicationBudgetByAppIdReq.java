/*
 * Carries the staff application list, business code and company ID for looking up the trip budget
 * linked to a change or refund.
 */
package com.na517.flight.data.req;

import java.io.Serializable;
import java.util.List;

/*

资金预算 改签、退票 关联行程预算接口  请求参数
*/

public class QueryApplicationBudgetByAppIdReq implements Serializable {
    public List<AdjustBudgetStaffInfoVo> staffApplicationInfoList;
    public String businessCode;
    public String companyID;

}
