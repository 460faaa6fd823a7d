package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 
 * @ClassName: Cabin
 * @Description: 价格规则
 * 
 */
public class Cabin implements Serializable {

	/**
	 * Pricing rule for one cabin. Discount is expected in 10–100, for example 85 for 85 percent of
	 * full fare.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 舱位码
	 */
	@JSONField(name = "CabinCode")
	public String CabinCode;

	/**
	 * 优惠 （10-100）
	 */
	@JSONField(name = "Discount")
	public int Discount;

	/**
	 * 舱位全价-头等舱
	 */
	@JSONField(name = "FFullMoney")
	public double FFullMoney;

	/**
	 * 舱位全价-经济舱
	 */
	@JSONField(name = "CFullMoney")
	public double CFullMoney;

	/**
	 * 舱位全价-公务舱
	 */
	@JSONField(name = "YFullMoney")
	public double YFullMoney;

	/**
	 * 会员最高价（特殊舱位）
	 */
	public double HighPrice;

	/**
	 * 剩余票数量
	 */
	@JSONField(name = "SurplusCabinNumber")
	public int SurplusCabinNumber;

	/**
	 * 舱位等级
	 */
	@JSONField(name = "CabinClass")
	public int CabinClass;

	/**
	 * 标识用户app增加退改签舱位信息 2：退票舱位 3:改期舱位
	 */
	public int Sign;

	/**
	 * 特殊舱状态值（0：正常  1：特殊舱 收费  2 ：特殊舱 纵享）
	 */
	@JSONField(name = "IsSpecial")
	public String IsSpecial;

	/**
	 * 特殊舱提示信息
	 */
	@JSONField(name = "NewCabinMsg")
	public String NewCabinMsg;

	/**
	 * 舱位状态（A、正常 B、特殊舱 C、禁售）
	 */
	@JSONField(name = "CabinStatus")
	public String CabinStatus;
}
