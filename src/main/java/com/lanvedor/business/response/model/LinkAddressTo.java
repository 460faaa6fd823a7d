/*
 * Carries a single link address string, read from and written to the JSON key linkAddress.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 链接地址
 *
 */
public class LinkAddressTo implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * 链接地址
	 */
	@JSONField(name="linkAddress")
	public String linkAddress;

}
