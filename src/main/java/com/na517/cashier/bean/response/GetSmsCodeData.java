package com.na517.cashier.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GetSmsCodeData implements Serializable{

	/**
	 * Fixed serial id for stable serialization.
	 */
	private static final long serialVersionUID = -3229664094298804177L;


	@JSONField(name = "account_id")
	public String accountId;          //	String	对方代码	是	请求平台显示的会员信息
	/**
	 * Only the value for resetting the pay password is supported.
	 */
	@JSONField(name = "code_type")
	public String codeType;            //String	否	1.重置支付密码,目前只支持此种类型
	@JSONField(name = "phone_no")
	public String phoneNum;           //	String	否	手机号
}
