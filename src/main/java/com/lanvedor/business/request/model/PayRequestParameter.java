package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PayRequestParameter implements Serializable {
    /**
     * Keep fixed so serialized instances stay readable.
     */
    private static final long serialVersionUID = 1L;
	/// <summary>
	/// 公司编号
	/// </summary>
	@JSONField(name = "CompanyID")
	public String CompanyID;

	/// <summary>
	/// 员工编号
	/// </summary>
	@JSONField(name = "StaffID")
	public String StaffID;

	/// <summary>
	/// TMC编号
	/// </summary>
	@JSONField(name = "TMCID")
	public String TMCID;

	/// <summary>
	/// 支付方式（0:网银支付、1：微信支付；2:支付宝支付）
	/// </summary>
	@JSONField(name = "PayType")
	public int PayType;

	/// <summary>
	/// 是否立即支付（true：支付后再授权；false：授权后再支付）
	/// </summary>
	@JSONField(name = "ISImmediatePay")
	public boolean ISImmediatePay;

	/// <summary>
	/// 支付金额（0，为无需支付）
	/// </summary>
	@JSONField(name = "OrderMoney")
	public double OrderMoney;

	/// <summary>
	/// 订单编号
	/// </summary>
	@JSONField(name = "OrderID")
	public String OrderID;

	/// <summary>
	/// 备注
	/// </summary>
	@JSONField(name = "OverBookingReason")
	public String OverBookingReason;

	/**
	 * 订单类型 1 机票； 2 酒店
	 */
	@JSONField(name = "OrderType")
	public int OrderType;

	/** 跨境航程类型 默认值： 0、非跨境 1、入境、2、出境 */
	@JSONField(name = "VoyageType")
	public int voyageType = 0;
}
