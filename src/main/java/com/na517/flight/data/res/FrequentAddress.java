/*
 * A saved delivery address whose JSON keys equal its field names; IsDefault is 1 only for the
 * user's default.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FrequentAddress implements Serializable {
	/**
	 * Fixed so serialized data stays readable when the class is rebuilt.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 收件人姓名
	 */
	@JSONField(name = "RecipientName")
	public String RecipientName;
	/**
	 * 收件人手机号码
	 */
	@JSONField(name = "RecipientPhoneNum")
	public String RecipientPhoneNum;
	/**
	 * 收件人地址
	 */
	@JSONField(name = "RecipientAddress")
	public String RecipientAddress;
	/**
	 * 是否默认收件地址，0-不是，1-是(一个用户只能有一个默认)
	 */
	@JSONField(name = "IsDefault")
	public int IsDefault;
}
