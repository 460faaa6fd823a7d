/*
 * Bean extending BaseBean that holds one order's detail as parsed by fastjson. Most fields bind
 * through an explicit JSONField key, while the supplier fields and TravelSubjectID carry no
 * annotation and bind by their field names. It has no methods, so values are set by the parser or
 * by callers and read directly. Totals in BigDecimal fields keep exact decimal amounts, while
 * AllPayMoney and ServiceFee arrive as double, so code that combines them must convert one side
 * first.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;

/**
 * 查询订单详情
 */
public class OrderInfoBo extends BaseBean {

    /**
     * 供应商ID
     */
    public String ServiceProviderID;
    /**
     * 供应商name
     */
    public String ServiceProviderName;
    /**
     * 供应商ID
     */
    public String SupplyId;
    /**
     * 供应商名称
     */
    public String SupplyName;
    /**
     * No annotation, so the JSON key has to match the field name TravelSubjectID; a missing value
     * leaves the int at 0.
     */
    public int TravelSubjectID;
    /**
     * BigDecimal keeps the amount exact, and it is null rather than zero when the key is absent.
     */
    @JSONField(name = "AirraxTotalMoney")
    public BigDecimal airraxtotalmoney;
    /**
     * A double, unlike the neighbouring BigDecimal totals; absent input leaves it at 0.0.
     */
    @JSONField(name = "AllPayMoney")
    public double allpaymoney;
    /**
     * The key string must match the payload exactly, spelling included, for this field to bind.
     */
    @JSONField(name = "ApplyOederId")
    public String applyoederid;
    @JSONField(name = "BigPNR")
    public String bigpnr;
    @JSONField(name = "BookingSource")
    public int bookingsource;
    @JSONField(name = "BookingSourceName")
    public String bookingsourcename;
    @JSONField(name = "BookingUserCorpName")
    public String bookingusercorpname;
    @JSONField(name = "BookingUserCorpNo")
    public String bookingusercorpno;
    @JSONField(name = "BookingUserDeptName")
    public String bookinguserdeptname;
    @JSONField(name = "BookingUserDeptNo")
    public String bookinguserdeptno;
    @JSONField(name = "BookingUserName")
    public String bookingusername;
    @JSONField(name = "BookingUserNo")
    public String bookinguserno;
    @JSONField(name = "BookingUserTMCName")
    public String bookingusertmcname;
    @JSONField(name = "BookingUserTMCNo")
    public String bookingusertmcno;
    /**
     * Nested CostCenter parsed from its own JSON object; it stays null when the key is missing.
     */
    @JSONField(name = "CostCenter")
    public CostCenter costCenter;
    @JSONField(name = "CreateOrderTime")
    public String createordertime;
    /**
     * 航班号
     */
    @JSONField(name = "FlightNos")
    public String flightnos;
    @JSONField(name = "InsuranceTotalMoney")
    public BigDecimal insurancetotalmoney;
    @JSONField(name = "IsSelfCarrierTicket")
    public int isselfcarrierticket;
    @JSONField(name = "IsStandardRule")
    public int isstandardrule;
    @JSONField(name = "ItineraryDispatchTypeID")
    public int itinerarydispatchtypeid;
    @JSONField(name = "ItineraryDispatchTypeName")
    public String itinerarydispatchtypename;
    @JSONField(name = "ItineraryExpressMoney")
    public BigDecimal itineraryexpressmoney;
    @JSONField(name = "ItineraryTotalMoney")
    public BigDecimal itinerarytotalmoney;
    @JSONField(name = "LargeCustomerNum")
    public String largecustomernum;
    @JSONField(name = "LinkEmail")
    public String linkemail;
    @JSONField(name = "LinkMan")
    public String linkman;
    @JSONField(name = "LinkPhone")
    public String linkphone;
    @JSONField(name = "OilraxTotalMoney")
    public BigDecimal oilraxtotalmoney;
    @JSONField(name = "OperatorCorpName")
    public String operatorcorpname;
    @JSONField(name = "OperatorCorpNo")
    public String operatorcorpno;
    @JSONField(name = "OperatorDeptName")
    public String operatordeptname;
    @JSONField(name = "OperatorDeptNo")
    public String operatordeptno;
    @JSONField(name = "OperatorUserName")
    public String operatorusername;
    @JSONField(name = "OperatorUserNo")
    public String operatoruserno;
    @JSONField(name = "OrderDisplayID")
    public int orderdisplayid;
    @JSONField(name = "OrderDisplayName")
    public String orderdisplayname;
    @JSONField(name = "OrderId")
    public String orderid;
    @JSONField(name = "OrderType")
    public int ordertype;
    @JSONField(name = "OrderTypeName")
    public String ordertypename;
    @JSONField(name = "OutTicketTime")
    public String outtickettime;
    /**
     * A separate count next to the passengers string below; nothing here keeps the two consistent.
     */
    @JSONField(name = "PassengerCount")
    public int passengercount;
    /**
     * 乘机人
     */
    @JSONField(name = "Passengers")
    public String passengers;
    @JSONField(name = "PayPoundage")
    public BigDecimal paypoundage;
    @JSONField(name = "PayTime")
    public String paytime;
    @JSONField(name = "PayType")
    public int paytype;
    @JSONField(name = "PNR")
    public String pnr;
    @JSONField(name = "PostAddress")
    public String postaddress;
    @JSONField(name = "PurchaseAccount")
    public String purchaseaccount;
    @JSONField(name = "PurchaseDeptId")
    public String purchasedeptid;
    /**
     * This key starts lowercase, unlike most keys in this bean, and matching uses this exact
     * string.
     */
    @JSONField(name = "purchaseName")
    public String purchasename;
    @JSONField(name = "RecipientName")
    public String recipientname;
    @JSONField(name = "RecipientPhoneNum")
    public String recipientphonenum;
    /**
     * A double, like allpaymoney, so adding it to the BigDecimal totals needs a conversion.
     */
    @JSONField(name = "ServiceFee")
    public double servicefee;
    @JSONField(name = "TakeOffTime")
    public String takeofftime;
    @JSONField(name = "TicketChannelType")
    public int ticketchanneltype;
    @JSONField(name = "TicketChannelTypeName")
    public String ticketchanneltypename;
    @JSONField(name = "TicketTotalMoney")
    public BigDecimal tickettotalmoney;
    @JSONField(name = "TicketType")
    public int tickettype;
    @JSONField(name = "TravelType")
    public int traveltype;
    @JSONField(name = "TravelTypeName")
    public String traveltypename;
    @JSONField(name = "UnStandardRule")
    public String unstandardrule;
    @JSONField(name = "VoyageLeg")
    public String voyageleg;
    @JSONField(name = "VoyageType")
    public String voyagetype;
    @JSONField(name = "VoyageTypeName")
    public String voyagetypename;
}
