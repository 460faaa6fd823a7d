/*
 * Describes one insurance product tied to a ticket: type, product, insurer, limit, binding rule,
 * prices kept as strings, policy and order numbers, and comment links for PC and app. Equality
 * depends only on InsuranceProductID, so two entries for the same product compare equal whatever
 * their other fields hold.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InsuranceBos implements Serializable {
	
	/**
	 * 保险类型ID
	 */
	@JSONField(name="")
	public int InsuranceTypeID;
	
	/**
	 * 保险类型名称
	 */
	@JSONField(name="")
	public String InsuranceTypeName;
	
	/**
	 * 保险商品ID
	 */
	@JSONField(name="")
	public String InsuranceProductID;
	
	/**
	 * 保险商品名称
	 */
	@JSONField(name="")
	public String InsuranceProductName;
	
	/**
	 * 保险公司名称
	 */
	@JSONField(name="")
	public String InsuranceCpyName;
	
	/**
	 * 保险限额ID
	 */
	@JSONField(name="")
	public String InsuranceLimitID;
	
	/**
	 * 是否强制绑定 0不强制 1强制
	 */
	@JSONField(name="")
	public int IsMustBinding;
	
	/**
	 * 预订时间
	 */
	@JSONField(name="")
	public String BookTime;
	
	/**
	 * 保险售价
	 */
	@JSONField(name="")
	public String SellPrice;
	
	/**
	 * 保险报价
	 */
	@JSONField(name="")
	public String InsurancePrice;
	
	
	/**
	 * 保险单号（用于保险取消）
	 */
	@JSONField(name="")
	public String PolicyNo;
	
	/**
	 * 订单号
	 */
	@JSONField(name="")
	public String OrderId;
	
	/**
	 * 机票单类型
	 */
	@JSONField(name="")
	public String TicketKeyID;

	@JSONField(name="PcInsureCommentAddress")
	public String PcInsureCommentAddress;

	@JSONField(name="AppInsureCommentAddress")
	public String AppInsureCommentAddress;

	@Override
	public boolean equals(Object o) {
		boolean is = false;
		if(this == o) {
			is = true;
		}else if(o != null && o instanceof InsuranceBos) {
			InsuranceBos bos = (InsuranceBos) o;
			// Requires a non-null InsuranceProductID on this object, because equals is called on
			// it. A null ID on the other object just gives false.
			if(InsuranceProductID.equals(bos.InsuranceProductID)) {
				is = true;
			}else {
				is = false;
			}
		}
		return is;
	}

}
