/*
 * Pages through enterprises under one tMCNumber, nesting a PageTo whose items are CompanyInfoTo.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 查询企业分页列表
 */
public class QueryEnterprisePageTo implements Serializable {

    private static final long serialVersionUID = 1L;

	@JSONField(name = "tMCNumber")
	public String tMCNumber;

	@JSONField(name = "page")
	public PageTo<CompanyInfoTo> page;
}
