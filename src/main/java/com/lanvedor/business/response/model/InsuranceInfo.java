/*
 * Holds one insurance item attached to an order: policy number, insurer and product names, type,
 * limit, remark, app comment link, sale and real prices as BigDecimal, and the int flag IsBinded.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class InsuranceInfo implements Serializable {
	
	/**
	 * 保险单号
	 */
	@JSONField(name="InsuranceID")
	public String InsuranceID;
	
	@JSONField(name="CompanyName")
	public String CompanyName;
	
	@JSONField(name="ProductName")
	public String productName;
	
	@JSONField(name="InsuranceTypeName")
	public String InsuranceTypeName;
	
	@JSONField(name="LimitID")
	public String limitID;
	
	@JSONField(name="remark")
	public String Remark;
	
	@JSONField(name="APPInsureCommentAddress")
	public String APPInsureCommentAddress;
	
	@JSONField(name="SalePrice")
	public BigDecimal SalePrice;
	
	@JSONField(name="RealPrice")
	public BigDecimal RealPrice;

	@JSONField(name="IsBinded")
	public int IsBinded; // 是否选择购买保险
	
}
