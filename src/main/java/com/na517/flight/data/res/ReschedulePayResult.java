/*
 * Payment outcome of a rebooking, with a pay URL and prepay data.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ReschedulePayResult implements Serializable {

	@JSONField(name = "PayResult")
	public boolean PayResult;

	@JSONField(name = "OrderId")
	public String OrderID;

	@JSONField(name = "FailReason")
	public String FailReason;
	
	@JSONField(name = "PayUrl")
	public String PayUrl;
	
	@JSONField(name = "PrepayInfo")
	public String PrepayInfo;
	
	@JSONField(name = "QsPayAccount")
	public String QsPayAccount;
	
	/**
	 * A String here, whereas the pay results keep the balance type as an Integer.
	 */
	@JSONField(name = "BalanceType")
	public String BalanceType;
	
}
