/*
 * Holds company and staff 0/1 switches for account points settlement; both field names differ from
 * their JSON keys.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ClearingInfo implements Serializable {
    /**
	 * 0 无账户积分结算 1 支持账户积分结算
	 */
    @JSONField(name = "CompanyClearingType")
	public int ClearingType;
    /**
     * 员工是否开启账户积分 0为不支持 1为支持
     */
	@JSONField(name = "StaffClearingType")
	public int StaffIsMonthlyBlance;
}
