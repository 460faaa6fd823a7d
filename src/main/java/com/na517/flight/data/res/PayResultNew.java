/*
 * Same payment outcome shape as PayResult, but bound to PascalCase JSON keys.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PayResultNew implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "PayResult")
	public boolean PayResult;

	@JSONField(name = "OrderID")
	public String OrderID;

	@JSONField(name = "FailReason")
	public String FailReason;

	@JSONField(name = "IsChangePrice")
	public boolean IsChangePrice;

	@JSONField(name = "IsOverStandard")
	public int IsOverStandard;

	@JSONField(name = "ControlType")
	public int ControlType;
	
	@JSONField(name = "PayUrl")
	public String PayUrl;
	
	/**
	 * Kept as an unparsed string; any structured use needs a separate parse.
	 */
	@JSONField(name = "PrepayInfo")
	public String PrepayInfo;
	
	@JSONField(name = "QsPayAccount")
	public String QsPayAccount;
	
	@JSONField(name = "PayMoney")
	public double PayMoney;

	/**
	 * Boxed Integer, so null means the server sent no balance type.
	 */
	public Integer BalanceType;// 支付类型，表明是企业支付还是个人支付还是差额支付(1企业支付，2个人支付，3差额支付)
}
