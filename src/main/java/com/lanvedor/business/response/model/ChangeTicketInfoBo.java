/*
 * Holds one passenger's ticket within a change order: the traveller and document, the original and
 * new ticket numbers, and the amounts of the change. TurePayMoney is described as change fee plus
 * price difference, so a ChangeTickFee of 50 and a NewTickPrice of 200 would give 250. Nothing
 * here computes that sum, so the sender must fill it in.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class ChangeTicketInfoBo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 乘机人 </br> 去程的乘机人与返程中的并非同一个人<br>即去程的改签和返程的改签是两份记录
	 */
	@JSONField(name = "UserName")
	public String UserName;
	/**
	 * 证件类型名称
	 */
	@JSONField(name = "CardTypeName")
	public String CardTypeName;
	
	/**
	 * Passenger type code, with its readable label in PassengerTypeName below; both are plain
	 * strings.
	 */
	@JSONField(name = "PassengerType")
	public String PassengerType;
	
	@JSONField(name = "PassengerTypeName")	
	public String PassengerTypeName;
	
	/**
	 * 证件号码
	 */
	@JSONField(name = "CardNo")
	public String CardNo;
	/**
	 * 原订单机票号码
	 */
	@JSONField(name = "TicketNo")
	public String TicketNo;
	/**
	 * 客票records
	 */
	@JSONField(name = "KeyId")
	public String KeyId;
	/**
	 * 价格差额
	 */
	@JSONField(name = "NewTickPrice")
	public BigDecimal NewTickPrice;
	/**
	 * 变更费用
	 */
	@JSONField(name = "ChangeTickFee")
	public BigDecimal ChangeTickFee;
	/**
	 * 新机票
	 */
	@JSONField(name = "NewTicketNo")
	public String NewTicketNo;
	/**
	 * 原订单总金额
	 */
	@JSONField(name = "TotelFee")
	public BigDecimal TotelFee;
	/**
	 * 新订单即变更费用+差额
	 */
	@JSONField(name = "TurePayMoney")
	public BigDecimal TurePayMoney;
	/**
	 * 此次变更票面价
	 */
	@JSONField(name = "SellSalesPrice")
	public BigDecimal SellSalesPrice;
	/**
	 * 此次变更机建(基建,燃油)
	 */
	@JSONField(name = "SellAirrax")
	public BigDecimal SellAirrax;
	/**
	 * 此次变更燃油(Y层,舱等,机建)
	 */
	@JSONField(name = "SellOilrax")
	public BigDecimal SellOilrax;
}
