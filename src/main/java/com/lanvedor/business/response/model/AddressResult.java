/*
 * Wraps the list of frequent addresses sent under the JSON key "Result"; the list stays null when
 * the key is absent.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @ClassName: AddressResult
 * @Description: 常用地址集合
 *
 */
public class AddressResult implements Serializable {
	/**
	 * Fixed serialization version id; changing it makes earlier serialized instances fail to read
	 * back.
	 */
	private static final long serialVersionUID = 1L;
	@JSONField(name = "Result")
	public List<FrequentAddress> Result;
}
