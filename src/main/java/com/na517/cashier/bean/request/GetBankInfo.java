package com.na517.cashier.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GetBankInfo  implements Serializable{
	

	
	/**
	 * The Java field name matches the wire key, unlike the other request beans.
	 */
	@JSONField(name = "account_id")
	public String account_id;//String	是	账户信息
	
	@JSONField(name = "card_no")
	public String card_no;//String	是	银行卡号
	
}
