/*
 * Insurer details nested in InsuranceProductInfo, with separate image addresses for PC and for
 * large and small app icons.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 保险公司信息
 */
public class MInsuranceCompanyInfo implements Serializable {
	/**
	 * Fixed so stored serialized copies stay readable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 保险公司名称
	 */
	@JSONField(name = "CompanyName")
	public String CompanyName;
	/**
	 * 保险公司简称
	 */
	@JSONField(name = "CompanyShort")
	public String CompanyShort;
	/**
	 * 保险客服热线
	 */
	@JSONField(name = "CallHotline")
	public String CallHotline;
	/**
	 * PC端图片地址
	 */
	@JSONField(name = "PcImageUrl")
	public String PcImageUrl;
	/**
	 * 移动端大图片地址
	 */
	@JSONField(name = "AppBigIcoUrl")
	public String AppBigIcoUrl;
	/**
	 * 移动端小图片地址
	 */
	@JSONField(name = "AppSmallIcoUrl")
	public String AppSmallIcoUrl;
}
