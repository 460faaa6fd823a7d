/*
 * Holds one insurer's display data as fastjson parses it: full and short names, a hotline, and
 * image URLs for the PC page and the large and small app icons, each read from the key named in
 * its @JSONField annotation.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 保险公司信息
 *
 */
public class MInsuranceCompanyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@JSONField(name = "CompanyName")
	public String CompanyName;
	@JSONField(name = "CompanyShort")
	public String CompanyShort;
	@JSONField(name = "CallHotline")
	public String CallHotline;
	@JSONField(name = "PcImageUrl")
	public String PcImageUrl;
	@JSONField(name = "AppBigIcoUrl")
	public String AppBigIcoUrl;
	@JSONField(name = "AppSmallIcoUrl")
	public String AppSmallIcoUrl;
}
