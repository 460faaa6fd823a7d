/*
 * Serializable name-and-phone pair that fastjson maps to the keys Name, Phone and IsNeedSave.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 姓名电话号码的实体类
 */
public class Contacter implements Serializable {

	@JSONField(name = "Name")
	public String name;

	@JSONField(name = "Phone")
	public String phone;
	/** 是否需要保存： 0:否 1:是 */
	@JSONField(name = "IsNeedSave")
	public int IsNeedSave;

}
