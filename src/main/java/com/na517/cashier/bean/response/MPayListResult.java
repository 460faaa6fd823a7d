/*
 * Data returned by the pay type list call: the account, the total and discount amounts as Strings,
 * key_version, public_key and pay_type_list of MPayTypeList entries. A missing pay_type_list
 * leaves the field null rather than empty.
 */
package com.na517.cashier.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 *
 *@说明:获取支持类型接口的返回的data
 *
 */
public class MPayListResult  implements Serializable {
    
	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "pay_account")
	public String pay_account  ;  //			string		付款账号
	@JSONField(name = "pay_total_amount")
	public String pay_total_amount ; 		//	string		平台支付总金额
	@JSONField(name = "total_discount_amount")
	public String total_discount_amount ;		//	string		优惠总金额
	@JSONField(name = "key_version")
	public String key_version   ;		//	string		key的版本
	@JSONField(name = "public_key")
	public String public_key    ;		//	string		公钥
	@JSONField(name = "pay_type_list")
	public  List<MPayTypeList>  pay_type_list ;
	     
     
	
}
