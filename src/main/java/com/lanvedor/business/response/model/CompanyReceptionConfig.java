/*
 * Holds one key/value configuration entry with a remark. Its key "remark" is lower-case, while
 * Value and Key are capitalised.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CompanyReceptionConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	@JSONField(name = "Value")
	public String Value;
	@JSONField(name = "remark")
	public String Remark;
	@JSONField(name = "Key")
	public String Key;
}
