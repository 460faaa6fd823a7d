package com.na517.cashier.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 
 *@说明:开户请求参数
 *
 */
public class MOpenAcountRequest implements Serializable{
	/**
	 * Without a serialVersionUID, the default serial id changes whenever any field changes.
	 */
	@JSONField(name = "account_id")
	public String accountId;//String	对方代码	是	请求平台显示的会员信息
	
	@JSONField(name = "phone_no")
	public String phoneNo;//String	手机号码	是
	
	@JSONField(name = "sms_code")
	public String smsCode;//																是	电子支付平台填写初始密码
	
	/**
	 * Must be RSA-encrypted with the public key before it is set.
	 */
	@JSONField(name = "pay_pwd")
	public String payPwd;//																是	我方首次密码公钥加密串 加密方式为"RSA"

}
