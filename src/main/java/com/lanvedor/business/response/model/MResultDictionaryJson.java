/*
 * Pairs a string key with an integer value, read from the JSON keys key and value.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MResultDictionaryJson implements Serializable{
	@JSONField(name = "key")
	public String key;
	@JSONField(name = "value")
	public int value;
}
