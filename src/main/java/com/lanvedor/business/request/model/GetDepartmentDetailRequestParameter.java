/*
 * Holds the same five fields under the same JSON keys as GetContacterRequestParameter, so a change
 * to the keys of one request should be checked against the other.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.StaffTMCInfo;

import java.io.Serializable;

public class GetDepartmentDetailRequestParameter implements Serializable {
    private static final long serialVersionUID = 1L;

    //是否需要合同信息
    @JSONField(name = "IsNeedContractInfo")
    public Integer IsNeedContractInfo;

    @JSONField(name = "DeptNo")
    public String DeptNo; //部门编号

    @JSONField(name = "AllUserOrDeptUser")
    public int AllUserOrDeptUser; //标识--0 部门与员工 1 只返回员工

    @JSONField(name = "TravelType")
    public Integer TravelType;
    /**
     * Sent as a nested JSON object under BookingUserInfo.
     */
    @JSONField(name = "BookingUserInfo")
    public StaffTMCInfo BookingUserInfo;
}
