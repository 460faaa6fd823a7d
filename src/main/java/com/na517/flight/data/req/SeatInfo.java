/*
 * Describes one bookable cabin on a flight, combining display fields, adult, child and infant
 * price breakdowns, the C, F and Y full fares, its fare policies and the state used during ticket
 * changes. Prices are BigDecimal, except the full fares and discount, which are doubles.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.flight.data.res.CLBindInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances start with policyIndex 0, tripType 1, both response flags true and the two change
 * lists empty rather than null, so callers can append to the lists directly.
 */
public class SeatInfo implements Serializable {
	/**
	 * A fixed id keeps serialized instances readable as long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 是否舱位加载图标 。 0 加载 ， 1 不加载。
	 */
	public int IsLoadIcon;

	/**
	 * 是否国际。 0 ： 国内，1 ：外航 ， 2 国际
	 */
	
	@JSONField(name = "PlaneType")
	public int PlaneType;

	
	/**
	 * The flight number this cabin belongs to, mapped to the key FlightNo.
	 */
	@JSONField(name = "FlightNo")
	public String FlightNo;

	/**
	 * “美国联合航空公司” “优惠款:折扣/标准座位”
	 */
	@JSONField(name = "PriceExplain")
	public String PriceExplain;

	/**
	 * 机型 如 中型 大型
	 */
	@JSONField(name = "PlaneCode")
	public String PlaneCode;

	/**
	 * 经济舱，公务舱、头等舱
	 */
	@JSONField(name = "SeatClassDescribe")
	public String SeatClassDescribe;

	/**
	 * 
	 * 经济舱，公务舱、头等舱
	 */
	@JSONField(name = "SeatClass")
	public int SeatClass;

	/**
	 * The adult ticket price, fee and tax sit in separate BigDecimal fields and stay null when
	 * absent; the child and infant fields follow the same pattern.
	 */
	@JSONField(name = "AduTicketPrice")
	public BigDecimal AduTicketPrice;

	@JSONField(name = "AduFee")
	public BigDecimal AduFee;

	@JSONField(name = "AduTax")
	public BigDecimal AduTax;

	@JSONField(name = "ChdTicketPrice")
	public BigDecimal ChdTicketPrice;

	@JSONField(name = "ChdFee")
	public BigDecimal ChdFee;

	@JSONField(name = "ChdTax")
	public BigDecimal ChdTax;

	/**
	 * 婴儿价格
	 */
	@JSONField(name = "BabyTicketPrice")
	public BigDecimal BabyTicketPrice;

	@JSONField(name = "BabyFee")
	public BigDecimal BabyFee;

	@JSONField(name = "BabyTax")
	public BigDecimal BabyTax;

	/**
	 * The C, F and Y full fares are primitive doubles, so they read 0 when the key is missing
	 * instead of null.
	 */
	@JSONField(name = "CFullPrice")
	public double cFullPrice;

	@JSONField(name = "FFullPrice")
	public double fFullPrice;

	@JSONField(name = "YFullPrice")
	public double yFullPrice;
	// 舱等名称描述的新字段
	public String SeatClassNewName;

	/**
	 * 0显示示 1显示 2 显示特价折扣。
	 */
	@JSONField(name = "ShowType")
	public int ShowType;

	/**
	 * 读取舱位分类的图标。
	 */
	@JSONField(name = "IconUrl")
	public String IconUrl;

	/**
	 * A double, so fractional discounts survive here, unlike the int Discount in other request
	 * classes.
	 */
	@JSONField(name = "Discount")
	public double Discount;

	/**
	 * 
	 * 新返回的字段
	 */
	@JSONField(name = "TagStr")
	public String TagStr;

	@JSONField(name = "SeatCode")
	public String SeatCode;

	/**
	 * A primitive int, so a missing key reads as 0.
	 */
	@JSONField(name = "SeatNum")
	public int SeatNum;

	/**
	 * 标准销售价格
	 */
	public BigDecimal PubPrice;

	/**
	 * 是否显示市场价和折扣百分比。 0 不显示 1 显示
	 */
	public int IsShowPubPriceAndDisPtg;

	/**
	 * 折扣百分比
	 */
	public String DiscountPercentage;

	/**
	 * The field shares its name with the PolicyInfo type, and it holds the policies offered for
	 * this cabin; it is null when the key is absent.
	 */
	@JSONField(name = "PolicyInfo")
	public List<PolicyInfo> PolicyInfo;

	/**
	 * 政策序号，为后期提供给审批的政策来确定，初始值为0;
	 */
	public int policyIndex = 0;
	/**
	 * 改签使用：存储申请人所属部门，申请人上级，申请人上级的上级
	 */
	public List<String> applyerInfo = new ArrayList<String>();
	/**
	 * 改签使用：存储服务商所属部门，服务商上级，服务商上上级
	 */
	public List<String> providerInfo = new ArrayList<String>();

	/**
	 * 改签使用：存储申请人所属部门，申请人上级，申请人上级的上级的 返回标识
	 */
	public boolean isApplyResponse = true;

	/**
	 * 改签使用：存储服务商所属部门，服务商上级，服务商上上级的 返回标识
	 */
	public boolean isProviderResponse = true;

	/**
	 * 1单程 2往返 3 出发地：联程，目的地：联程
	 */
	public int tripType = 1;

	// 标准价格和，市场价格和--最优的该模式的显示
	/**
	 * 新增 ： 用于显示 标准价
	 */
	@JSONField(name = "CLBindInfos")
	public List<CLBindInfo> CLBindInfos;

}
