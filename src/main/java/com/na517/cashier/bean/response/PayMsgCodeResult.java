/*
 * Reply to a payment SMS code request with sms_id and third_trade_no, keys that BankCardPayRequest
 * also carries.
 */
package com.na517.cashier.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PayMsgCodeResult implements Serializable {

	@JSONField(name = "sms_id")
	public String sms_id;// 商户短信ID

	@JSONField(name = "third_trade_no")
	public String third_trade_no;// 第三方流水号

}
