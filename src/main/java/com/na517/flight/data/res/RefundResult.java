/*
 * Refund call outcome: a success flag read from success, and a reason read from msg.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

public class RefundResult extends BaseBean {
	@JSONField(name = "success")
	public boolean issuccess;

	@JSONField(name = "msg")
	public String failreason;
}
