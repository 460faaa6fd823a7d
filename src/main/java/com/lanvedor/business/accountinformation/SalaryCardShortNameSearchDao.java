/*
 * Callbacks a caller implements to supply the bank-account lookup request and receive its parsed
 * StaffBankInfoVo reply.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.response.model.StaffBankInfoVo;

/**
 * 工资卡开户行缩写查询dao
 */
public interface SalaryCardShortNameSearchDao {
	
	public StaffBankInfoVo getSalaryCardSearchParam();
	
	public void notifySearchSalaryCardShortNameResult(StaffBankInfoVo response);

}
