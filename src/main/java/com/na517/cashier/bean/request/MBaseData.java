package com.na517.cashier.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Common envelope fields; response classes extend this to inherit err, sign and r.
 */
public class MBaseData  implements Serializable{
     
	private static final long serialVersionUID = 1L;
	/**
	 * Declared as String, so the error code is compared as text, not as an int.
	 */
	@JSONField(name="err")
	public String err;//int	是	错误码

	@JSONField(name="err_msg")
	public String err_msg;//string	否	错误码描述

	@JSONField(name="sign")
	public String sign;//string	是	响应报文签名

	@JSONField(name="r")
	public String r;//string	是	请求唯一标识

	@JSONField(name="sign_type")
	public String sign_type;//string	否	签名方式，默认是MD5
	
}
