package com.na517.cashier.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * JSON keys come from the annotations, not the Java field names, so renaming a field does not
 * change the payload.
 */
public class ConfirmSmsCodePwdData implements Serializable{

	private static final long serialVersionUID = -4705676033366528723L;

	@JSONField(name = "account_id")
	public String accountId;//String
															// 长度最大18	是	我方唯一标识
	@JSONField(name = "phone_no")
	public String phoneNum;//String	否	手机号
	
	@JSONField(name = "code_type")
	public String codetype;//String	否	
	
	@JSONField(name = "sms_code")
	public String smsCode;//String	否	短信验证码
	
	/**
	 * The wire key is "login_password" while the field is loginPwd.
	 */
	@JSONField(name = "login_password")
	public String loginPwd;//String	否	原始登录密码
}
