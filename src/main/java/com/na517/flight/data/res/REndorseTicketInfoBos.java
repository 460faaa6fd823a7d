/*
 * One passenger ticket in a rebooking, carrying identity, card, department and money details. It
 * also holds over-standard data and two UI flags that fastjson does not write.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class REndorseTicketInfoBos implements Serializable {

	@JSONField(name = "OrderId")
	public String orderid;

	/**
	 * Starts as "" so the value is not null unless the JSON supplies null explicitly.
	 */
	@JSONField(name = "TicketNo")
	public String ticketno = "";

	@JSONField(name = "VoyageLeg")
	public String voyageleg;

	@JSONField(name = "TMCNo")
	public String tmcno;

	@JSONField(name = "TMCName")
	public String tmcname;

	@JSONField(name = "UserNo")
	public String userno;

	@JSONField(name = "UserName")
	public String username;

	/**
	 * StaffNo and IsSeniorExecutive have no annotation and bind by default field naming.
	 */
	public String StaffNo;

	@JSONField(name = "CorpNo")
	public String corpno;

	@JSONField(name = "CorpName")
	public String corpname;

	@JSONField(name = "DeptNo")
	public String deptno;

	@JSONField(name = "BudgetUnitName")
	public String BudgetUnitName;// 费用归属名称

	@JSONField(name = "DeptName")
	public String deptname;

	@JSONField(name = "BirthDay")
	public String birthday;

	@JSONField(name = "PassengerType")
	public int passengertype;

	@JSONField(name = "PassengerTypeName")
	public String passengertypename;

	@JSONField(name = "PassengerPhoneNum")
	public String passengerphonenum;

	@JSONField(name = "TicketPrice")
	public BigDecimal ticketprice;

	/**
	 * Bound to the JSON key Tax even though the Java name is taxFee.
	 */
	@JSONField(name = "Tax")
	public BigDecimal taxFee;

	@JSONField(name = "NeedInsurance")
	public int needinsurance;

	@JSONField(name = "InsuranceMoney")
	public BigDecimal insurancemoney;

	@JSONField(name = "NeedItinerary")
	public int needitinerary;
	
	/**
	 * The sell amounts for airport tax, fuel and price are BigDecimal, while the three full-fare
	 * fields further down are strings.
	 */
	@JSONField(name = "SellAirrax")
	public BigDecimal sellairrax;
	
	@JSONField(name = "SellOilrax")
	public BigDecimal selloilrax;
	
	@JSONField(name = "SellSalesPrice")
	public BigDecimal sellsalesprice;

	@JSONField(name = "ItineraryMoney")
	public BigDecimal itinerarymoney;

	@JSONField(name = "TotalMoney")
	public BigDecimal totalmoney;

	/**
	 * Identity, PassengerType and CardType read as 0 when absent.
	 */
	@JSONField(name = "Identity")
	public int identity;
	
	@JSONField(name = "CFullMoney")
	public String CFullMoney;
	
	@JSONField(name = "YFullMoney")
	public String YFullMoney;
	
	@JSONField(name = "FFullMoney")
	public String FFullMoney;

	@JSONField(name = "PassengerIndex")
	public String passengerindex;

	@JSONField(name = "IsOverStandard")
	public int isoverstandard;
	

	@JSONField(name = "OverStandardMoney")
	public String overStandardMoney;
	
	/**
	 * The JSON key OverStandardDetail fills a field with a different Java name.
	 */
	@JSONField(name = "OverStandardDetail")
	public String overStandardDetailRend;

	@JSONField(name = "OverBookingReason")
	public String overbookingreason; //超标原因

	public int IsSeniorExecutive;

	@JSONField(name = "PositionID")
	public String PositionID; //职级

	@JSONField(name = "CardNo")
	public String cardno;

	@JSONField(name = "CardTypeName")
	public String cardtypename;

	@JSONField(name = "CardType")
	public int cardtype;

	@JSONField(name = "StandardId")
	public String standardId;

	@JSONField(name = "International")
	public String international;

	/**
	 * BigDecimal, so exact decimal digits are kept.
	 */
	@JSONField(name = "ReturnPoint")
	public BigDecimal returnpoint;

	@JSONField(name = "CardBankName")
	public String CardBankName;

	@JSONField(name = "CardBankID")
	public int CardBankID;

	/**
	 * The Java name differs from the JSON key CivilServantValidType; the value is an int code.
	 */
	@JSONField(name = "CivilServantValidType")
	public int CivilServantAuthenTypeID; //公务员有效认证方式，1公务员本人，2工作证明，3工资单明细，4身份证照片

	@JSONField(name = "ApplyOrderID")
	public String ApplyOrderID;

	/**
	 * isChecked and isSelected are screen state only, start as false and are skipped on
	 * serialisation.
	 */
	@JSONField(serialize=false)
	public boolean isChecked = false;

	@JSONField(serialize=false)
	public boolean isSelected = false;

}
