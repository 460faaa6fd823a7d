/*
 * Describes one bookable cabin with prices per passenger type. Adult, child and infant each have a
 * ticket price, an airport fee and a fuel surcharge, all held as BigDecimal, and fastjson fills
 * every annotated field from its named key. A list of PolicyInfo entries holds the policies
 * attached to the cabin. The three full prices are strings while the other amounts are BigDecimal,
 * so they need parsing before any arithmetic. SeatClassDescription has no annotation and matches
 * on its own name. CabinResult carries a list of these objects.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 
 * @ClassName: CabinInfo
 * @Description: 舱位信息
 */
public class CabinInfo implements Serializable {

	/**
	 * Fixed serialization version id for cabin objects held inside CabinResult.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 成人机建
	 */
	@JSONField(name = "AduFee")
	public BigDecimal AduFee;

	/**
	 * 成人票面价
	 */
	@JSONField(name = "AduTicketPrice")
	public BigDecimal AduTicketPrice;

	/**
	 * 成人燃油附加费
	 */
	@JSONField(name = "AduTax")
	public BigDecimal AduTax;

	/**
	 * 婴儿机建
	 */
	@JSONField(name = "BabyFee")
	public BigDecimal BabyFee;

	/**
	 * 婴儿票面价
	 */
	@JSONField(name = "BabyTicketPrice")
	public BigDecimal BabyTicketPrice;

	/**
	 * 婴儿燃油附加费
	 */
	@JSONField(name = "BabyTax")
	public BigDecimal BabyTax;

	/**
	 * 儿童机建
	 */
	@JSONField(name = "ChdFee")
	public BigDecimal ChdFee;

	/**
	 * 儿童票面价
	 */
	@JSONField(name = "ChdTicketPrice")
	public BigDecimal ChdTicketPrice;

	/**
	 * 儿童燃油附加费
	 */
	@JSONField(name = "ChdTax")
	public BigDecimal ChdTax;

	/**
	 * 优惠
	 */
	@JSONField(name = "Discount")
	public int Discount;

	/**
	 * 最高价格
	 */
	@JSONField(name = "HightPrice")
	public BigDecimal HightPrice;

	/**
	 * 是否为特殊舱位 <br/>
	 * true：特殊舱 <br/>
	 * false：非特殊舱 <br/>
	 */
	@JSONField(name = "IsSpecial")
	public boolean IsSpecial;

	/**
	 * 最低价
	 */
	@JSONField(name = "LowPrice")
	public BigDecimal LowPrice;

	/**
	 * 政策
	 */
	@JSONField(name = "Policys")
	public List<PolicyInfo> Policys;

	/**
	 * 价格来源
	 */
	@JSONField(name = "PriceSource")
	public String PriceSource;

	/**
	 * 价格类型
	 */
	@JSONField(name = "PriceType")
	public String PriceType;

	/**
	 * 公务舱上浮价 <br/>
	 * 利润价-提价成人公布价
	 */
	@JSONField(name = "Saleprice")
	public BigDecimal Saleprice;

	/***
	 * 舱位等级
	 */
	@JSONField(name = "SeatClass")
	public int SeatClass;

	/**
	 * 舱位类型描述
	 */
	public String SeatClassDescription;

	/**
	 * 舱位代码
	 */
	@JSONField(name = "SeatCode")
	public String SeatCode;

	/**
	 * 剩余票数 <br/>
	 * 当前舱位的剩余可售数量
	 */
	@JSONField(name = "SeatNum")
	public int SeatNum;

	/***
	 * 特殊舱、非特殊舱、禁售舱
	 */
	@JSONField(name = "SpecialType")
	public int SpecialType;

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
	 * 标签信息
	 */
	@JSONField(name = "TagStr")
	public String TagStr;
}
