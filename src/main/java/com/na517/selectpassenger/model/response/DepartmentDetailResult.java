/*
 * Serializable result that pairs one staff member's details with the list of sub-company contract
 * entries. fastjson reads them from the keys CompanyStaffInfo and ContractInfoList.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FlightContractInfo;

import java.io.Serializable;
import java.util.List;

public class DepartmentDetailResult implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 该信息是员工个人信息
	 */
	@JSONField(name = "CompanyStaffInfo")
	public CompanyStaffInfoVo CompanyStaffInfo;

	/**
	 * 子公司合约信息列表
	 */
	@JSONField(name = "ContractInfoList")
	public List<FlightContractInfo> ContractInfoList;
}
