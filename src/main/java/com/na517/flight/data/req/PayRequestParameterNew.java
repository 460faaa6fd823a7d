/*
 * Payment request for an order: company, user, order, TMC and staff ids, pay type, amount, order
 * type, immediate-pay flag, reason, voyage type and operation source.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PayRequestParameterNew implements Serializable {
	@JSONField(name = "CompanyID")
	public String CompanyID;
	@JSONField(name = "userNo")
	public String userNo;
	@JSONField(name = "orderId")
	public String OrderID;
	@JSONField(name = "tmcNo")
	public String TMCID;
	@JSONField(name = "staffid")
	public String StaffID;
	@JSONField(name = "payType")
	public int PayType;
	/**
	 * A double, so amounts such as 0.1 cannot be held exactly in binary.
	 */
	@JSONField(name = "payMoney")
	public double OrderMoney;
	@JSONField(name = "ordertype")
	public int OrderType;
	@JSONField(name = "isimmediatepay")
	public boolean ISImmediatePay;
	/**
	 * The key is cropNo, exactly as written in the annotation.
	 */
	@JSONField(name = "cropNo")
	public String corpNo;
	@JSONField(name = "overBookingReason")
	public String OverBookingReason;
	@JSONField(name = "voyageType")
	public int voyageType=0;//(INT)1:国内，2：国际，-1：改签
	/**
	 * Defaults to 1, the phone code in the comment.
	 */
	@JSONField(name = "operationSource")
	public int operateSource=1;//手机，wap（2），web（4），openApi调用（5），robot（6）

	private static final long serialVersionUID = 1L;
}
