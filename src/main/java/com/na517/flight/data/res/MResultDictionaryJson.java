/*
 * One dictionary entry parsed by fastjson: a String key and an int value, which is 0 when absent.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MResultDictionaryJson implements Serializable {

	/**
	* 字典类型
	*/
	@JSONField(name = "key")
	public String key;

	/**
	 * 字段值
	 */
	@JSONField(name = "value")
	public int value;
}
