/*
 * Holds one cabin's fares and availability as parsed by fastjson. These are full first, business
 * and economy fares, a discount rate, remaining seats and display flags. Prices are doubles, and
 * IsSpecial arrives as a string, not a boolean.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 舱位
 */
public class Cabin implements Serializable {
	/**
	 * Fixed serialization version for stored or passed instances.
	 */
	private static final long serialVersionUID = 1L;
	/** 座位名 */
	@JSONField(name = "CabinStatus")
	public String CabinStatus;
	/** 座位代码 */
	@JSONField(name = "CabinCode")
	public String CabinCode;
	/** 座位等级 */
	@JSONField(name = "CabinClass")
	public int CabinClass;
	/** 头等价格 */
	@JSONField(name = "FFullMoney")
	public double FFullMoney;
	/** 公务价格 */
	@JSONField(name = "CFullMoney")
	public double CFullMoney;
	/** 经济价格 */
	@JSONField(name = "YFullMoney")
	public double YFullMoney;
	/** 折扣率 */
	@JSONField(name = "Discount")
	public int Discount;
	/** 备注 */
	@JSONField(name = "NewCabinMsg")
	public String NewCabinMsg;
	/** 余座 */
	@JSONField(name = "SurplusCabinNumber")
	public int SurplusCabinNumber;
	/** 图标标记 */
	public int Sign;
	/**
	 * Has no JSONField name, so it is read and written under its own field name.
	 */
	public double HighPrice;
	/** 是否特价 */
	@JSONField(name = "IsSpecial")
	public String IsSpecial;
}
