/*
 * Describes one premium tier of an insurance product: a KeyID, begin and end conditions kept as
 * strings, and sale, insure and cost fees held as BigDecimal so amounts keep exact decimal values.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 投保价格信息
 *
 */
public class MProductPremiumLimit implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "KeyID")
	public String KeyID;

	@JSONField(name = "BeginCondition")
	public String BeginCondition;
	
	@JSONField(name = "EndDCondition")
	public String EndDCondition;
	
	@JSONField(name = "SaleFee")
	public BigDecimal SaleFee;
	
	@JSONField(name = "InsureFee")
	public BigDecimal InsureFee;
	
	@JSONField(name = "CostFee")
	public BigDecimal CostFee;
}
