/*
 * Represents one selectable cabin with its fare data and policy. It also carries two local
 * selection flags that are never serialized. getPolicyInfo lazily creates an empty policy object,
 * so callers using the getter never receive null.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 舱位信息
 */
public class CabinInfoVo implements Serializable{

	/** 政策信息 */
	@JSONField(name = "proInfo")
	public ProductInfoVo PolicyInfo;
	/** 舱位编号 */
	@JSONField(name = "cc")
	public String SeatCode;
	/** 舱位名称 */
	@JSONField(name = "cn")
	public String ClassName;
	/** 剩余座位数 */
	@JSONField(name = "rsn")
	public int SeatNum;
	/** 税率 */
	@JSONField(name = "pp")
	public BigDecimal ShippingRate;
	/** 舱位等级 */
	@JSONField(name = "ct")
	public int SeatClass;
	/** 舱位价格 */
	@JSONField(name = "cp")
	public double cFullPrice;
	
	/**
	 * Economy full fare, read from key yp.
	 */
	@JSONField(name = "yp")
	public double yFullPrice;
	
	/**
	 * First-class full fare, read from key fp.
	 */
	@JSONField(name = "fp")
	public double fFullPrice;
	
	/** 折扣 */
	@JSONField(name = "cd")
	public int Discount;
	
	/** 无服务商被选中 */
	@JSONField(serialize=false)
	public boolean noServiceProviderSelected = false;
	/** 无供应商选中 */
	@JSONField(serialize=false)
	public boolean noSupplierSelected = false;
	
	/**
	 * Returns the policy, creating and storing an empty one if absent; later calls reuse that same
	 * object.
	 */
	public ProductInfoVo getPolicyInfo() {
		if(PolicyInfo == null)
			PolicyInfo = new ProductInfoVo();
		
		return PolicyInfo;
	}
	
	/**
	 * Passing null here is harmless for getter users, since the next getPolicyInfo call replaces
	 * it with a new empty object.
	 */
	public void setPolicyInfo(ProductInfoVo policyInfo)
	{
		this.PolicyInfo = policyInfo;
	}
}
