/*
 * Outcome of paying for a rebooking: the PayResult flag, a FailReason string, and the order and
 * payment details (URL, account, prepay data) the client uses next.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ReschedulePayResult implements Serializable {

	@JSONField(name = "PayResult")
	public boolean PayResult;
	@JSONField(name = "FailReason")
	public String FailReason;
	@JSONField(name = "OrderId")
	public String OrderID;
	@JSONField(name = "BalanceType")
	public String BalanceType;
	@JSONField(name = "PayUrl")
	public String PayUrl;
	@JSONField(name = "QsPayAccount")
	public String QsPayAccount;
	@JSONField(name = "PrepayInfo")
	public String PrepayInfo;
	
}
