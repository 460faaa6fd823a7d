/*
 * Wallet payment request body whose three String fields fastjson writes as balance_type, pay_pwd
 * and total_money; the amount is a String here, unlike the BigDecimal in PayMsgCodeRequest.
 */
package com.na517.cashier.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class WalletPayData implements Serializable{

	private static final long serialVersionUID = -7331622277595725996L;

	@JSONField(name = "balance_type")
	public String balanceType;           //String	是	1.普通 2.信用

	@JSONField(name = "pay_pwd")
	public String payPassword;           //String	否	支付密码,使用公钥加密。加密方式为"RSA"

	@JSONField(name = "total_money")
	public String totalMoney;
}
