package com.na517.cashier.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MAdvanceResponse implements Serializable {

	/**
	 * No serialVersionUID, so the default one follows the fields.
	 */
	@JSONField(name = "prepay_id")
	public String prepay_id;// int	是	电子支付平台交易号
	
	
	/**
	 * Has no JSONField annotation, so the Java field name is used as the JSON key.
	 */
	public String method;//int	是	超时设置
	
}
