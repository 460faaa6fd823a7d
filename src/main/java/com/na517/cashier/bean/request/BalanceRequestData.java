/*
 * Request body for the balance query; fastjson writes accountId under the JSON key account_id.
 */
package com.na517.cashier.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 余额查询请求数据
 */
public class BalanceRequestData implements Serializable {

	private static final long serialVersionUID = 4706603864636567434L;

	@JSONField(name = "account_id")
	public String accountId;//String 长度最大18	是	我方唯一标识



}
