/*
 * Refund outcome: the success flag, and in msg the failure reason.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 退票
 */
public class RefundResult extends BaseBean{

	
	@JSONField(name = "success")
	public boolean issuccess;
	
	@JSONField(name = "msg")
	public String failreason;

}
