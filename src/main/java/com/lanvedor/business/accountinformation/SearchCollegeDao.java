/*
 * Contract for the staff search: the implementer builds the QueryStaffInfoTo request and receives
 * the parsed StaffInfoListTo list.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.QueryStaffInfoTo;
import com.lanvedor.business.response.model.StaffInfoListTo;

/**
 * 员工查询Dao
 */
public interface SearchCollegeDao {
	
	public QueryStaffInfoTo searchCollegeParam();
	
	public void notifySearchCollegeResult(StaffInfoListTo mStaffInfoListTo);

}
