/*
 * Holds order and payment data returned for one order: signature fields, subject and description,
 * amounts, passengers, the order ID and a fee breakdown. The amounts mix types: PayAmount,
 * BuildFee and FuelFee are BigDecimal, TotalMoney and SalesPrice are double, and DiscountAmount is
 * a string.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderInfo implements Serializable {

	@JSONField(name = "Sign")
	public String sign;// 签名字符串

	@JSONField(name = "SignType")
	public String sighType;//签名方式

	@JSONField(name = "Subject")
	public String subject;

	@JSONField(name = "Description")
	public String description;

	@JSONField(name = "BusinessID")
	public String businessID;
	
	@JSONField(name = "IsMainOrder")
	public String isMainOrder;

	@JSONField(name = "DiscountAmount")
	public String discountAmount;

	/**
	 * BigDecimal keeps the paid amount exact, unlike the double totals below, so convert to one
	 * type before comparing them.
	 */
	@JSONField(name = "PayAmount")
	public BigDecimal payAmount;

	/**
	 * 备注 信息
	 */
	@JSONField(name = "remark")
	public String remark;


	private static final long serialVersionUID = 1L;
	@JSONField(name = "Message")
	public String Message;
	@JSONField(name = "Passengers")
	public String Passengers;
	@JSONField(name = "OrderID")
	public String OrderID;// 订单ID
	@JSONField(name = "ReceiveType")
	public String receiveType;

	/*
	 * 客运产品类型
	 */
	@JSONField(name = "FlightType")
	public int FlightType;

	/**
	 * 总价，含基建税，燃油费
	 */
	@JSONField(name = "TotalMoney")
	public double TotalMoney;

	/**
	 * 机场建设费
	 */
	@JSONField(name = "BuildFee")
	public BigDecimal BuildFee;

	/**
	 * 燃油费
	 */
	@JSONField(name = "FuelFee")
	public BigDecimal FuelFee;
	/**
	 * 售价
	 */
	@JSONField(name = "SalesPrice")
	public double SalesPrice;



}
