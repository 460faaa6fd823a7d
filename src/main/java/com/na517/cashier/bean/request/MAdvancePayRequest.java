/*
 * Prepay request body whose four String fields fastjson writes under snake_case keys; total_money
 * is a String here, unlike the BigDecimal amount in PayMsgCodeRequest.
 */
package com.na517.cashier.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 
 *@说明:预支付请求参
 *
 */
public class MAdvancePayRequest   implements Serializable {


	private static final long serialVersionUID = 1L;

	@JSONField(name = "total_money")
	public String total_money  ;         // ：number加密后金额

	@JSONField(name = "card_info")  
	public String card_info;    //：银行卡信息先关

	@JSONField(name = "pay_type")
	public String pay_type ;    //：支付类型( string=> string )

	@JSONField(name = "app_id")
	public String app_id;    //应用ID
}
