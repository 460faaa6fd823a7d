/*
 * Balance query result that keeps every field as a String, including the balances and the is_*
 * flags. UserBalanceInfo maps the same JSON keys to double and boolean instead, so code reading
 * these values must parse the strings itself.
 */
package com.na517.cashier.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 *@说明:余额查询结果
 *
 */
public class MBalanceResult implements Serializable {
	
	
	private static final long serialVersionUID = 1L;

	@JSONField(name = "balance")
	public String balance;       //     String

	@JSONField(name = "credit_balance")
	public String credit_balance      ; //String

	@JSONField(name = "is_app_password")
	public String is_app_password  ;//String

    @JSONField(name = "main_account_id")
	public String main_account_id  ;//String
    @JSONField(name = "main_account_name")
	public String main_account_name     ;//String
    @JSONField(name = "phone_no")
	public String phone_no     ;//String
    
    @JSONField(name = "is_exist")
	public String is_exist     ;//String
    
    
    @JSONField(name = "is_bind")  
	public String is_bind     ;//String
}
