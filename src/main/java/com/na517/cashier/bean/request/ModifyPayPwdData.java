package com.na517.cashier.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ModifyPayPwdData implements Serializable {


	/**
	 * Fixed serial id; keep it while the field layout stays compatible.
	 */
	private static final long serialVersionUID = -7243132041094735885L;
	

	@JSONField(name = "account_id")
	public String accountId;                       //	String	长度最大18	否	我方唯一标识
	@JSONField(name = "sms_code")
	public String smsCode;		       //String	否	短信验证码
	/**
	 * Both old_pwd and pwd_new must be RSA-encrypted before they are set.
	 */
	@JSONField(name = "old_pwd")
	public String oldPassword;      //	String	否	原始密码,使用公钥加密。加密方式为"RSA"
	@JSONField(name = "pwd_new")
	public String newPassword;      //	String	否	新密码,使用公钥加密。加密方式为"RSA"
	@JSONField(name = "modify_type")
	public String modifyType; 
}
