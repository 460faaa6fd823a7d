/*
 * Order header of a refund: the booker's TMC, corp and department, contact details, state and
 * refund amounts.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ReverseOrderInfoBo implements Serializable {
	
	@JSONField(name = "TMCNo")
	public String TMCNo;

	@JSONField(name = "TMCName")
	public String TMCName;

	@JSONField(name = "UserNo")
	public String UserNo;

	@JSONField(name = "UserName")
	public String UserName;

	@JSONField(name = "CorpNo")
	public String CorpNo;

	@JSONField(name = "CorpName")
	public String CorpName;

	@JSONField(name = "DeptNo")
	public String DeptNo;

	@JSONField(name = "DeptName")
	public String DeptName;

	@JSONField(name = "LinkMan")
	public String LinkMan;

	@JSONField(name = "LinkPhone")
	public String LinkPhone;

	@JSONField(name = "ApplyOrderId")
	public String ApplyOrderId;

	@JSONField(name = "OrderId")
	public String OrderId;
	
	/**
	 * A nested cost centre object, parsed from the CostCenter JSON object.
	 */
	@JSONField(name = "CostCenter")
	public CostCenter costCenter;

	/**
	 * The numeric state and the name in OrderStateName arrive as separate keys.
	 */
	@JSONField(name = "OrderState")
	public int OrderState;

	@JSONField(name = "OutOrderId")
	public String OutOrderId;

	@JSONField(name = "TravelType")
	public String TravelType;

	@JSONField(name = "OrderStateName")
	public String OrderStateName;

	@JSONField(name = "OrderGroup")
	public String OrderGroup;

	/**
	 * A string, so any arithmetic needs a parse first.
	 */
	@JSONField(name = "RefundMoney")
	public String RefundMoney;

	@JSONField(name = "ApplyRefundReasonText")
	public String ApplyRefundReasonText;

	@JSONField(name = "RefundFailReason")
	public String RefundFailReason;
	//供应商Id
	public String SupplyId;
	//供应商
	public String SupplyName;
	//接待
	public String ServiceProviderID;
	/**
	 * The supplier and service-provider fields have no annotation and bind by field name.
	 */
	public String ServiceProviderName;

	/**
	 * An int that reads as 0 when the key is absent.
	 */
	@JSONField(name = "TicketChannelType")
	public int ticketchanneltype;

}
