/*
 * Request body for fetching contacts, with a flag that chooses between departments with staff and
 * staff only.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.StaffTMCInfo;

import java.io.Serializable;

//获取联系人 返回的可能是部门树形  也可能是联系人
public class GetContacterRequestParameter  implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
     * 是否需要合同信息
     */
    @JSONField(name = "IsNeedContractInfo")
    public  Integer IsNeedContractInfo ;

    /**
     * 部门编号
     */
    @JSONField(name = "DeptNo")
    public String DeptNo ;


    /**
     * 标识--0 部门与员工 1 只返回员工
     */
    @JSONField(name = "AllUserOrDeptUser")
    public int  AllUserOrDeptUser ;

    /**
     * TravelType and IsNeedContractInfo are boxed Integers, so leaving them null lets fastjson's
     * default settings omit their keys, while the int AllUserOrDeptUser is always sent (0 when
     * unset).
     */
    @JSONField(name = "TravelType")
    public Integer TravelType;
    @JSONField(name = "BookingUserInfo")
    public StaffTMCInfo BookingUserInfo;
}
