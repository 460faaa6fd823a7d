/*
 * Holds one company configuration entry as a key, value and remark. Value is a string code, so
 * checks must compare strings such as "0" and "1", not numbers.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 公司接待配置实体类
 * 
 */
public class CompanyReceptionConfig implements Serializable {

	/**
	 * Fixed serialization version for this entry.
	 */
	private static final long serialVersionUID = 1L;

	/** key:配置ID（目前，也就Key.B2CLogin这一个配置） */
	@JSONField(name = "Key")
	public String Key;
	/** value:配置value（如：0或1）0:b2c要登陆才能预定，1:b2c的个人无需登陆就可预定 */
	@JSONField(name = "Value")
	public String Value;
	/** remark:配置说明 */
	@JSONField(name = "remark")
	public String Remark;

}
