/*
 * Standard cabin price record read by fastjson from keys such as Saleprice and Seatcode. The sale
 * price is a BigDecimal, but the three full fares arrive as strings, so they must be parsed before
 * any arithmetic.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 公务舱标准舱位价
 */
public class CabinStandardInfo implements Serializable {

	/**
	 * Fixed serialization version for this record.
	 */
	private static final long serialVersionUID = 1L;
	/** 座位价格 */
	@JSONField(name = "Saleprice")
	public BigDecimal Saleprice;
	/** 座位代码 */
	@JSONField(name = "Seatcode")
	public String SeatCode;
	/** 座位等级 */
	@JSONField(name = "Seatclass")
	public int SeatClass;
	/** 头等价格 */
	@JSONField(name = "FFullPrice")
	public String fFullPrice;
	/** 公务价格 */
	@JSONField(name = "CFullPrice")
	public String cFullPrice;
	/** 经济价格 */
	@JSONField(name = "YFullPrice")
	public String yFullPrice;
	/** 折扣率 */
	@JSONField(name = "Discount")
	public int Discount;
}
