/*
 * Request body asking for a payment SMS code: card data, merchant SMS id, the amount as BigDecimal
 * and the pay type, each under its snake_case JSON key.
 */
package com.na517.cashier.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayMsgCodeRequest implements Serializable {

	@JSONField(name = "card_info")
	public String card_info;// 银行卡数据信息

	@JSONField(name = "sms_id")
	public String sms_id;// 商户短信ID

	@JSONField(name = "total_money")
	public BigDecimal total_money;// 金额

	@JSONField(name = "pay_type")
	public String pay_type;// 支付类型：银行卡支付方式
}
