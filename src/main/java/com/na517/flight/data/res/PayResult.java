/*
 * Payment outcome for an order, read from camelCase JSON keys, including the pay URL, amount and
 * over-standard control flags.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PayResult implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "PayResult")
	public boolean PayResult;

	@JSONField(name = "orderId")
	public String OrderID;

	@JSONField(name = "failReason")
	public String FailReason;

	@JSONField(name = "isChangePrice")
	public boolean IsChangePrice;

	@JSONField(name = "isOverStandard")
	public int IsOverStandard;

	@JSONField(name = "controlType")
	public int ControlType;
	
	@JSONField(name = "payUrl")
	public String PayUrl;
	
	/**
	 * The payModel key is parsed into a PayModel object here, whereas PayResultNew keeps
	 * PrepayInfo as a raw string.
	 */
	@JSONField(name = "payModel")
	public PayModel PrepayInfo;
	
	@JSONField(name = "qsPayAccount")
	public String QsPayAccount;
	
	/**
	 * A double, so amounts may carry binary rounding when shown or compared.
	 */
	@JSONField(name = "payMoney")
	public double PayMoney;

	/**
	 * No annotation, so balanceType binds by its own name and stays null when absent.
	 */
	public Integer balanceType;// 支付类型，表明是企业支付还是个人支付还是差额支付(1企业支付，2个人支付，3差额支付)
}
