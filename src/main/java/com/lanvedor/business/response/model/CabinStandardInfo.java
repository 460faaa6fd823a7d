/*
 * Holds the standard fare data for one cabin: class, code, discount, the three full prices as text
 * and the sale price as BigDecimal.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class CabinStandardInfo implements Serializable {
	/**
	 * Its keys Seatclass and Seatcode differ in case from these field names and from the SeatClass
	 * and SeatCode keys used by CabinInfo.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 舱等，头舱(F)，公务(Y)，经济(C)
	 */
	@JSONField(name = "Seatclass")
	public int SeatClass;

	/**
	 * 舱位等代码
	 */
	@JSONField(name = "Seatcode")
	public String SeatCode;

	/**
	 * 折扣
	 */
	@JSONField(name = "Discount")
	public int Discount;

	/**
	 * 头等舱全价
	 */
	@JSONField(name = "FFullPrice")
	public String fFullPrice;

	/**
	 * 经济舱全价
	 */
	@JSONField(name = "CFullPrice")
	public String cFullPrice;

	/**
	 * 公务舱全价
	 */
	@JSONField(name = "YFullPrice")
	public String yFullPrice;

	/**
	 * 公务舱上浮价 利润价-提价成人公布价
	 */
	@JSONField(name = "Saleprice")
	public BigDecimal Saleprice;
}
