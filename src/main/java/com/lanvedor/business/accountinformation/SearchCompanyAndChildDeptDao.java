/*
 * Single callback through which the company and department lookup delivers its OutQueryUserDeptsTo
 * result.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.response.model.OutQueryUserDeptsTo;

public interface SearchCompanyAndChildDeptDao {

	/**
	 * 向调用者提供结果
	 * @param response
	 */
	public void notifySearchCompanyAndChildResult(
			OutQueryUserDeptsTo response);
}
