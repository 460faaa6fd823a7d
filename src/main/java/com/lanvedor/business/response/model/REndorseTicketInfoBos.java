/*
 * Carries one passenger ticket for the refund and rebooking flows, bound to JSON by fastjson
 * through the name given in each @JSONField. Amounts such as the ticket price, tax and total are
 * BigDecimal, while the three full-fare fields and the over-standard amount are plain strings, so
 * callers must parse those before doing arithmetic. ticketno starts as an empty string rather than
 * null. The two boolean flags at the end are marked serialize = false, so they hold selection
 * state locally and are left out of any JSON fastjson writes from this object.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 单独分装了  退票，改签专用 REndorseTicketInfoBos
 */
public class REndorseTicketInfoBos implements Serializable {
	
	/** 
	 * 客票号
	 */
	@JSONField(name="TicketNo")
	public String ticketno = "";
	/** 
	 * 订单号
	 */
	@JSONField(name="OrderId")
	public String orderid;
	/** 
	 * TMC名称
	 */
	@JSONField(name="TMCName")
	public String tmcname;
	/** 
	 * TMC编号
	 */
	@JSONField(name="TMCNo")
	public String tmcno;
	/**
	 * Bound to the CorpNo key; like every field here it is public, so fastjson reads and writes it
	 * directly with no getter or setter.
	 */
	@JSONField(name = "CorpNo")
	public String corpno;
	@JSONField(name = "CorpName")
	public String corpname;
	/** 
	 * 银行编号
	 */
	@JSONField(name="CardBankID")
	public int CardBankID;
	/** 
	 * 银行名称
	 */
	@JSONField(name="CardBankName")
	public String CardBankName;
	
	/** 
	 * 部门编号
	 */
	@JSONField(name="DeptNo")
	public String deptno;
	/** 
	 *部门名称
	 */
	@JSONField(name="DeptName")
	public String deptname;
	/** 
	 *职位编号
	 */
	@JSONField(name="PositionID")
	public String PositionID;
	/**
	 * 预算单位名称
	 */
	@JSONField(name = "BudgetUnitName")
	public String BudgetUnitName;
	
	/** 
	 * 用户编号
	 */
	@JSONField(name="UserNo")
	public String userno;
	/** 
	 * 用户名
	 */
	@JSONField(name="UserName")
	public String username;
	/** 
	 * 证件类型
	 */
	@JSONField(name="CardType")
	public int cardtype;
	/** 
	 * 证件类型名称
	 */
	@JSONField(name="CardTypeName")
	public String cardtypename;
	/** 
	 * 证件号码
	 */
	@JSONField(name="CardNo")
	public String cardno;
	/** 
	 * 乘机人类型
	 */
	@JSONField(name="PassengerType")
	public int passengertype;
	/** 
	 * 乘机人类型名称
	 */
	@JSONField(name="PassengerTypeName")
	public String passengertypename;
	/** 
	 * 返点
	 */
	@JSONField(name="ReturnPoint")
	public BigDecimal returnpoint;
	/** 
	 * 乘机人电话号码
	 */
	@JSONField(name="PassengerPhoneNum")
	public String passengerphonenum;
	/** 
	 * 客票价格
	 */
	@JSONField(name="TicketPrice")
	public BigDecimal ticketprice;
	/**
	 * 非全价
	 */
	@JSONField(name="FFullMoney")
	public String FFullMoney;
	/**
	 * Y全价
	 */
	@JSONField(name="YFullMoney")
	public String YFullMoney;
	/**
	 * C全价
	 */
	@JSONField(name="CFullMoney")
	public String CFullMoney;
	/** 
	 * 税费
	 */
	@JSONField(name="Tax")
	public BigDecimal taxFee;
	/** 
	 * 行程单费
	 */
	@JSONField(name="ItineraryMoney")
	public BigDecimal itinerarymoney;
	/** 
	 * 保险费
	 */
	@JSONField(name="InsuranceMoney")
	public BigDecimal insurancemoney;
	/** 
	 * 超标原因
	 */
	@JSONField(name="OverBookingReason")
	public String overbookingreason;
	/** 
	 * 总金额由服务器返回
	 */
	@JSONField(name="TotalMoney")
	public BigDecimal totalmoney;
	
	/**
	 * These sell-side amounts are BigDecimal like ticketprice, so summing them keeps exact decimal
	 * values; SellAirrax and SellOilrax are the literal wire keys and must stay spelled that way
	 * to match the payload.
	 */
	@JSONField(name="SellSalesPrice")
	public BigDecimal sellsalesprice;
	
	@JSONField(name="SellAirrax")
	public BigDecimal sellairrax;
	
	@JSONField(name="SellOilrax")
	public BigDecimal selloilrax;
	
	
	/**
	 * "IsOverStandard": 0,
	 */
	@JSONField(name="IsOverStandard")
	public int isoverstandard;

	/**
	 * "PassengerIndex": "0",
	 */
	@JSONField(name="PassengerIndex")
	public String passengerindex;
	/**
	 * 标准id
	 */
	@JSONField(name="StandardId")
	public String standardId;
	
	/**
	 * 申请id
	 */
	@JSONField(name="ApplyOrderID")
    public String ApplyOrderID;
	
	/**
	 * 国内 国际
	 */
	@JSONField(name="International")
	public String international;
	/**
	 * 单程双程
	 */
	@JSONField(name="VoyageLeg")
	public String voyageleg;
	/**
	 * 超标原因
	 */
	@JSONField(name="OverStandardDetail")
	public String overStandardDetailRend;
	/**
	 * 超标金额
	 */
	@JSONField(name="OverStandardMoney")
	public String overStandardMoney;

	/**
	 * The wire key CivilServantValidType differs from the field name, so the field can be renamed
	 * freely but the annotation value must keep matching the payload.
	 */
	@JSONField(name="CivilServantValidType")
	public int CivilServantAuthenTypeID;

	public int IsSeniorExecutive;

	/**
	 * Also unannotated, so it binds by fastjson's default name for the field; left unset, the
	 * String stays null.
	 */
	public String StaffNo;

	/**
	 * 是否需要给乘客买保险
	 */
	@JSONField(name="NeedInsurance")
	public int needinsurance;

	/**
	 * 是否需要邮寄行程单
	 */
	@JSONField(name="NeedItinerary")
	public int needitinerary;

	/**
	 * 身份
	 */
	@JSONField(name="Identity")
	public int identity;
	/**
	 * 出生日期
	 */
	@JSONField(name="BirthDay")
	public String birthday;


	/**
	 * 是否选中需要退票的客票信息
	 */
	@JSONField(serialize = false)
	public boolean isChecked = false;
	/**
	 * 是否选中需要退票的客票信息
	 */
	@JSONField(serialize = false)
	public boolean isSelected = false;
}
