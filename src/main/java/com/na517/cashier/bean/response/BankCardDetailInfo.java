package com.na517.cashier.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Declares no serialVersionUID, so the default one changes with the fields.
 */
public class BankCardDetailInfo implements Serializable {

	@JSONField(name = "bank_code")
	public String bank_code;//String	是	银行编码

	@JSONField(name = "bank_name")
	public String bank_name;//String	是	银行名称

	@JSONField(name = "pay_amount")
	public BigDecimal pay_amount;//BigDecimal	是	应付金额

	@JSONField(name = "card_no")
	public String card_no;//String	是	银行卡号

	/**
	 * A primitive int, so a missing value reads as 0.
	 */
	@JSONField(name = "card_type")
	public int card_type;//Int	是	银行卡类型
}
