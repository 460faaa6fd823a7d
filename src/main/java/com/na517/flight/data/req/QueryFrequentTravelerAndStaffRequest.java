/*
 * Request for frequent travelers and staff, carrying the booking user plus integer flags for
 * business type, travel type and search scope.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

/*
常旅客查询的  请求参数
 */

public class QueryFrequentTravelerAndStaffRequest implements Serializable {
    /**
     * Uses the StaffTMCInfo type from the selectpassenger model package, not the one in this
     * package.
     */
    public com.na517.selectpassenger.model.StaffTMCInfo BookingUserInfo;

    public int BusiType;
    public String DeptNo;
    public int IsNeedFrequentTraveler;
    public int TravelType;
    public int AllUserOrDeptUser; //查询非tmc和本部门的人,是否需要

}
