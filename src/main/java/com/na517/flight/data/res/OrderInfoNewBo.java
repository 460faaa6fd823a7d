/*
 * Holds one order record as parsed from JSON by fastjson, with each annotated field bound to the
 * JSON key named in its @JSONField. It pairs numeric codes with display names, such as
 * BookingSource with BookingSourceName, OrderType with OrderTypeName and TicketChannelType with
 * TicketChannelTypeName. It also carries booking, operator and cost-centre details and the money
 * totals of the order. Fields without an annotation fall back to fastjson's default naming from
 * the field name.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;

public class OrderInfoNewBo extends BaseBean {
	
	@JSONField(name="OrderDisplayID")
    public int orderdisplayid;
    
	@JSONField(name="OrderDisplayName")
    public String orderdisplayname;

	@JSONField(name="FlightNos")
    public String flightnos;
	
	/**
	 * The JSON key here is lower case while the Java field is capitalised, so renaming the field
	 * does not change the wire name.
	 */
	@JSONField(name="salesprice")
    public double SalesPrice;
	
	@JSONField(name="orderid")
    public String orderid; 
	
	@JSONField(name="BookingUserTMCName")
    public String bookingusertmcname;
    

	@JSONField(name="BookingUserTMCNo")
    public String bookingusertmcno;
    

	@JSONField(name="BookingUserName")
    public String bookingusername;
    

	@JSONField(name="BookingUserNo")
    public String bookinguserno;
    

	@JSONField(name="OperatorCorpName")
    public String operatorcorpname;
    

	@JSONField(name="BigPNR")
    public String bigpnr;
    

	@JSONField(name="TakeOffTime")
    public String takeofftime;
    

	@JSONField(name="PayTime")
    public String paytime;
    

	@JSONField(name="OutTicketTime")
    public String outtickettime;
	
    /**
     * A nested CostCenter object is parsed from the CostCenter JSON object rather than from a flat
     * string.
     */
    @JSONField(name="CostCenter")
     public CostCenter costCenter;


	@JSONField(name="OperatorUserName")
    public String operatorusername;
    

	@JSONField(name="OperatorUserNo")
    public String operatoruserno;
    

	@JSONField(name="OperatorCorpNo")
    public String operatorcorpno;
    

	@JSONField(name="OperatorDeptName")
    public String operatordeptname;
    

	@JSONField(name="OperatorDeptNo")
    public String operatordeptno;
    

	@JSONField(name="BookingUserCorpName")
    public String bookingusercorpname;
    

	@JSONField(name="BookingUserDeptNo")
    public String bookinguserdeptno;
    

	@JSONField(name="BookingUserDeptName")
    public String bookinguserdeptname;
    

	@JSONField(name="BookingUserCorpNo")
    public String bookingusercorpno;
    

	@JSONField(name="LinkMan")
    public String linkman;
    

	@JSONField(name="LinkPhone")
    public String linkphone;
    

	@JSONField(name="LinkEmail")
    public String linkemail;
    

	@JSONField(name="PostAddress")
    public String postaddress;
    

	/**
	 * Insurance, itinerary, tax and ticket totals are BigDecimal, while totalmoney, allpaymoney,
	 * SalesPrice and servicefee are doubles, so sums across the two groups need an explicit
	 * conversion.
	 */
	@JSONField(name="InsuranceTotalMoney")
    public BigDecimal insurancetotalmoney;
    

	@JSONField(name="BookingSourceName")
    public String bookingsourcename;
    

	@JSONField(name="OrderTypeName")
    public String ordertypename;
    

	/**
	 * Primitive int fields read as 0 when the key is absent, so a real code of 0 cannot be told
	 * apart from a missing value.
	 */
	@JSONField(name="BookingSource")
    public int bookingsource;
	

	@JSONField(name="OrderType")
    public int ordertype;
    

    public String SupplyId;
    

    public String SupplyName;
    

	@JSONField(name="PayPoundage")
    public BigDecimal paypoundage;
    

	@JSONField(name="PayType")
    public int paytype;
   
	@JSONField(name="TravelType")
    public int traveltype;
   
	@JSONField(name="TravelTypeName")
    public String traveltypename;

	@JSONField(name = "CreateOrderTime")
    public String createordertime;
    
	@JSONField(name = "TicketChannelType")
    public int ticketchanneltype;
   
	@JSONField(name = "TicketChannelTypeName")
    public String ticketchanneltypename;

	@JSONField(name = "TicketType")
    public int tickettype;

	@JSONField(name = "VoyageType")
    public String voyagetype;

	@JSONField(name = "VoyageTypeName")
    public String voyagetypename;

	@JSONField(name = "ItineraryDispatchTypeID")
    public int itinerarydispatchtypeid;

	@JSONField(name = "ItineraryDispatchTypeName")
    public String itinerarydispatchtypename;

	@JSONField(name = "RecipientName")
    public String recipientname;

	@JSONField(name = "RecipientPhoneNum")
    public String recipientphonenum;

	@JSONField(name = "VoyageLeg")
    public String voyageleg;
	
	/**
	 * Passengers arrive as a single string here, not as a list of passenger objects.
	 */
	@JSONField(name = "passengers")
    public String passengers;

	@JSONField(name = "ItineraryTotalMoney")
    public BigDecimal itinerarytotalmoney;

	@JSONField(name = "AirraxTotalMoney")
    public BigDecimal airraxtotalmoney;

	@JSONField(name = "OilraxTotalMoney")
    public BigDecimal oilraxtotalmoney;

	@JSONField(name = "ItineraryExpressMoney")
    public BigDecimal itineraryexpressmoney;

	@JSONField(name = "TicketTotalMoney")
    public BigDecimal tickettotalmoney;
	
	@JSONField(name = "buildfee")
    public BigDecimal BuildFee;
	
	@JSONField(name = "fuelfee")
    public BigDecimal FuelFee;
	
	
	@JSONField(name = "totalmoney")
    public double totalmoney;

	@JSONField(name = "AllPayMoney")
    public double allpaymoney;
	
	@JSONField(name = "PassengerCount")
    public int passengercount;
	
	@JSONField(name="ServiceFee")
    public double servicefee;
	
	@JSONField(name = "PNR")
	public String pnr;
	
	
	@JSONField(name = "IsSelfCarrierTicket")
	public int isselfcarrierticket;

	/**
	 * The key name ApplyOederId must match the server's spelling exactly, or the field stays null.
	 */
	@JSONField(name = "ApplyOederId")
	public String applyoederid;


	@JSONField(name = "PurchaseAccount")
	public String purchaseaccount;
	/**
	 * TravelSubjectID and the two ServiceProvider fields have no annotation and rely on default
	 * field-name binding.
	 */
	public int TravelSubjectID;
	public String ServiceProviderID;
	public String ServiceProviderName;
	@JSONField(name = "PurchaseDeptId")
	public String purchasedeptid;
	@JSONField(name = "purchaseName")
	public String purchasename;

	/**
	 * The numeric status and its description are delivered as separate keys and are not kept in
	 * step by this class.
	 */
	@JSONField(name = "serviceShowStatus")
	public int serviceShowStatus;
	@JSONField(name = "serviceShowStatusDesc")
	public String serviceShowStatusDesc;


	//是否标准航班
	@JSONField(name = "IsStandardRule")
	public int isstandardrule;
	//超标原因
	@JSONField(name = "UnStandardRule")
	public String unstandardrule;
	//航班类型
	@JSONField(name = "flightType")
	public int FlightType;

	//大客户代号
	@JSONField(name = "LargeCustomerNum")
	public String largecustomernum;
}
