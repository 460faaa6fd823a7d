/*
 * Per-passenger ticket line for a flight booking. It gathers traveller, company, over-standard and
 * price data, and fastjson writes it under explicit PascalCase keys. Amounts are BigDecimal except
 * the three full-fare strings, and yes/no flags are int 0/1. Two booleans are kept out of JSON and
 * hold only selection state.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

public class TicketInfoBos implements Serializable {

	@JSONField(name = "NeedItinerary")
	public int needitinerary;//是否需要行程单 1:是,0:否
	@JSONField(name = "NeedInsurance")
	public int needinsurance;//是否需要购买航空险 1:是,0:否
	/**
	 * Starts as "" rather than null, so fastjson writes an empty TicketNo instead of omitting the
	 * key.
	 */
	@JSONField(name = "TicketNo")
	public String ticketno = "";//机票号
	@JSONField(name = "ApplyOrderID")
	public String ApplyOrderID;
	/**
	 * Its JSON key starts lowercase, unlike its neighbours. The default 0 lies outside the 1–4
	 * control levels used in SubStandardCondition.
	 */
	@JSONField(name = "controlType")
	public Integer ControlType = 0;

	@JSONField(name = "IsOverStandard")
	public int isoverstandard;// 是否超标 1:是 0:否 
	/**
	 * A single string such as "3,7"; split on commas to get the ids.
	 */
	@JSONField(name = "OverBookingReason")
	public  String overbookingreason;//超标预定原因id集合 （逗号隔开）
	@JSONField(name = "OverStandardMoney")
	public  String overStandardMoney;//超标金额 
	/**
	 * LinkedHashMap keeps insertion order, so the detail entries come out in JSON in the order
	 * they were put in.
	 */
	@JSONField(name = "OverStandardDetail")
	public  LinkedHashMap<String,String> overStandardDetail;
	/**
	 * serialize = false drops it from output only; fastjson still reads it on input.
	 */
	@JSONField(serialize = false)
	public boolean isChecked = false;
	@JSONField(serialize = false)
	public boolean isSelected = false;//选中 非序列化字段 比价页面时使用
	@JSONField(name = "PassengerPhoneNum")
	public String passengerphonenum;//旅客手机号
	@JSONField(name = "StandardId")
	public String standardId;//标准id
	@JSONField(name = "PassengerIndex")
	public  String passengerindex;//下标
	@JSONField(name = "VoyageLeg")
	public String voyageleg;//节点: 去程 TMCName: 代订
	@JSONField(name = "TMCNo")
	public String tmcno;//供应商编码
	@JSONField(name = "TMCName")
	public String tmcname;//供应商名称
	@JSONField(name = "CorpNo")
	public String corpno;//单位编码
	@JSONField(name = "CorpName")
	public String corpname;//单位名称
	@JSONField(name = "DeptNo")
	public String deptno;//部门编码
	@JSONField(name = "DeptName")
	public String deptname;//部门名称
	@JSONField(name = "UserNo")
	public String userno;//工号
	@JSONField(name = "UserName")
	public String username;//姓名	
	/**
	 * JSON key Tax is bound to taxFee; renaming the field leaves the key unchanged.
	 */
	@JSONField(name = "Tax")
	public BigDecimal taxFee;//税费
	@JSONField(name = "OrderId")
	public  String orderid;
	@JSONField(name = "CardNo")
	public  String cardno;//证件号
	@JSONField(name = "BirthDay")
	public  String birthday;//出生日期
	@JSONField(name = "TotalMoney")
	public BigDecimal totalmoney;//价格
	@JSONField(name = "TicketPrice")
	public BigDecimal ticketprice;//票面价
	@JSONField(name = "BudgetUnitName")
	public String BudgetUnitName; //预算单位名称
	/**
	 * No annotation, so fastjson's default naming applies, unlike the annotated fields around it.
	 */
	public String StaffNo; //员工num工号(后台) 
	/**
	 * The key CivilServantValidType differs from the field name, and both sides must keep that
	 * key.
	 */
	@JSONField(name = "CivilServantValidType")
	public int CivilServantAuthenTypeID; //认证类型1:信息校验2:图片校验
	@JSONField(name = "PositionID")
	public String PositionID; //岗级ID
	public int IsSeniorExecutive; //是否是65及以上级别0:否1:是

	/**
	 * The full fares are strings, not BigDecimal, so parse them before comparing them with
	 * ticketprice.
	 */
	@JSONField(name = "CFullMoney")   
	public String CFullMoney; //C = 公务舱全价 
	@JSONField(name = "YFullMoney")   
	public String YFullMoney; //Y = 经济舱全价 
	@JSONField(name = "FFullMoney")   
	public String FFullMoney; //F = 头等舱全价 
	@JSONField(name = "CardBankName")
	public String CardBankName; //开户银行名称
	@JSONField(name = "CardBankID")
	public int CardBankID; //开户行ID
	
	/**
	 * Unit prices as BigDecimal. A missing key leaves them null, not zero, so guard before
	 * arithmetic.
	 */
	@JSONField(name = "ItineraryMoney")
	public BigDecimal itinerarymoney;//行程单价
	@JSONField(name = "InsuranceMoney")
	public  BigDecimal insurancemoney;//保险单价
	@JSONField(name = "SellAirrax")
	public  BigDecimal sellairrax;//售卖机建
	@JSONField(name = "SellOilrax")
	public BigDecimal selloilrax;//售卖燃油
	@JSONField(name = "SellSalesPrice")
	public BigDecimal sellsalesprice;//售卖票面价
	/**
	 * Numeric code; cardtypename holds its display text separately.
	 */
	@JSONField(name = "CardType")
	public int cardtype;//证件类型   1：身份证 2：护照  3：其他  4：军官证
	@JSONField(name = "CardTypeName")
	public String cardtypename;//证件类型名称
	@JSONField(name = "Identity")
	public int identity;//国际国内，1：国内，2：国际
	@JSONField(name = "International")
	public  String international;//港澳台值：-港澳台，国内
	@JSONField(name = "PassengerTypeName")
	public  String passengertypename;//旅客类型名称
	@JSONField(name = "PassengerType")
	public int passengertype;//旅客类型 0：成人  1：儿童  2：婴儿
	@JSONField(name = "ReturnPoint")
	public  BigDecimal returnpoint;//返点
}
