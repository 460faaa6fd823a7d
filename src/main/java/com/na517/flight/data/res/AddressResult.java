/*
 * Wraps a list of frequent addresses, which fastjson reads from the JSON key Result.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 常用地址
 * 
 */
public class AddressResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 返回参数 */
	@JSONField(name = "Result")
	public List<FrequentAddress> Result;
}
