/*
 * One ticket within a change order: old and new ticket numbers, passenger and document details,
 * and the money fields. The money fields are BigDecimal: new fare, change fee, face value, sale
 * price and sell-side amounts. JSON keys such as TotelFee, TurePayMoney and SellAirrax must keep
 * their exact spelling, or those fields stay null.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class ChangeTicketInfoBo implements Serializable{
	
	/**
	 * Fixed serialization version for this record.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 改签机票单Id
	 */
	@JSONField(name = "KeyId")
	public String KeyId;
	
	/**
	 旧票号
	 */
	@JSONField(name = "TicketNo")
	public String TicketNo;
	
	
	/**
	 新票号
	 */
	@JSONField(name = "NewTicketNo")
	public String NewTicketNo;
	/**
	 客票价
	 */
	@JSONField(name = "NewTickPrice")
	public BigDecimal NewTickPrice;
	
	/**
	 旅客类型
	 */
	@JSONField(name = "PassengerType")
	public String PassengerType;
	
	/**
	 * Display name matching the PassengerType code.
	 */
	@JSONField(name = "PassengerTypeName")
	public String PassengerTypeName;
	
	/**
	 改签手续费
	 */
	@JSONField(name = "ChangeTickFee")
	public BigDecimal ChangeTickFee;
	
	/**
	 旅客姓名
	 */
	@JSONField(name = "UserName")
	public String UserName;
	
	/**
	 证件号
	 */
	@JSONField(name = "CardNo")
	public String CardNo;
	
	/**
	 证件类型
	 */
	@JSONField(name = "CardTypeName")
	public String CardTypeName;
	
	/**
	 票面价
	 */
	@JSONField(name = "TotelFee")
	public BigDecimal TotelFee;
	
	/**
	 销售价
	 */
	@JSONField(name = "TurePayMoney")
	public BigDecimal TurePayMoney;
	
	/**
	 * Sell-side sales price, read from key SellSalesPrice.
	 */
	@JSONField(name = "SellSalesPrice")
	public BigDecimal SellSalesPrice;
	
	/**
	 * Read from key SellAirrax exactly as spelled.
	 */
	@JSONField(name = "SellAirrax")
	public BigDecimal SellAirrax;
	
	/**
	 * Read from key SellOilrax exactly as spelled.
	 */
	@JSONField(name = "SellOilrax")
	public BigDecimal SellOilrax;
	
	
	/**
	 * No-arg constructor used by fastjson during parsing.
	 */
	public ChangeTicketInfoBo() {
		
	}



}
