/*
 * Holds one saved delivery address: recipient name, phone and address, plus IsDefault as an int
 * flag, each bound to the JSON key of the same name.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FrequentAddress implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * 快递联系人
	 */
	@JSONField(name="RecipientName")
	public String RecipientName;

	/**
	 * 快递联系电话
	 */
	@JSONField(name="RecipientPhoneNum")
	public String RecipientPhoneNum;

	/**
	 * 快递联系地址
	 */
	@JSONField(name="RecipientAddress")
	public String RecipientAddress;

	/**
	 * 是否默认地址
	 */
	@JSONField(name="IsDefault")
	public int IsDefault;
	
}
