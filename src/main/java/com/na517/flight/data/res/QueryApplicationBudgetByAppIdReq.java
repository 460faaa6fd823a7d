/*
 * Request body for looking up application budgets by company and business code, per staff entry.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.List;

public class QueryApplicationBudgetByAppIdReq implements Serializable {


	public String companyID; // 企业ID
	
	public String businessCode; // 业务Code（参考TravctSubject表ID字段）
	
	public List<AdjustBudgetStaffInfoVo> staffApplicationInfoList;

}
