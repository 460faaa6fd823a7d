package com.na517.cashier.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 *@说明: 卡信息
 *
 */
public class BankCardInfo implements Serializable {
	
	/**
	 * Serial id 1L; change it only on incompatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	@JSONField(name = "bank_code")
	public String bank_code;//String	是	银行编码

	@JSONField(name = "bank_name")
	public String bank_name;//String	是	银行名称

	@JSONField(name = "pay_amount")
	public BigDecimal pay_amount;//BigDecimal	是	应付金额

	@JSONField(name = "card_no")
	public String card_no;//String	是	银行卡号

	@JSONField(name = "card_type")
	public int card_type;//Int	是	银行卡类型
	
	@JSONField(name = "phone_no")
	public String phone_no;//String   是    手机号

	/**
	 * A primitive boolean, so an absent key reads as false.
	 */
	@JSONField(name = "is_first_pay")
	public boolean is_first_pay;//boolean	是	首次支付

}
