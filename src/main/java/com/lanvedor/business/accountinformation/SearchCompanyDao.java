/*
 * Contract for the company search: the implementer supplies the paged enterprise query, then gets
 * either the parsed SearchCompanyResponseBean or an error message.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.QueryEnterprisePageTo;
import com.lanvedor.business.response.model.SearchCompanyResponseBean;

/**
 * 搜索公司Dao
 */
public interface SearchCompanyDao {
	
	public QueryEnterprisePageTo searchCompanyParam();
	
	public void notifySearchCompanyResult(SearchCompanyResponseBean bean);
	
	public void notifyError(String msg);

}
