/*
 * Holds one order summary as public fields that fastjson fills from JSON and writes back to JSON.
 * Most fields carry an @JSONField name, so the JSON key is the annotation text, not the lowercase
 * Java name. Renaming a Java field leaves the JSON unchanged, while editing an annotation changes
 * which key maps to it, and keys such as ApplyOederId or purchaseName are matched exactly as
 * written. Amounts are mixed: allpaymoney and servicefee are double, while itinerarytotalmoney,
 * paypoundage, itineraryexpressmoney and the ticket, insurance and tax totals are BigDecimal, so a
 * sum across both kinds needs a conversion first. Primitive int and double fields read as 0 when
 * their key is absent, so a real 0 and a missing value look the same, whereas String, BigDecimal
 * and costCenter fields stay null. The class declares no methods of its own.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.model.CostCenter;

import java.math.BigDecimal;

/**
 * 订单概要信息
 *
 */
public class OrderInfoBo extends BaseBean {

    /**
     * 提供方ID
     */
    public String SupplyId;

    public String ServiceProviderID;

    /**
     * An int, so it holds 0 both when the JSON sends 0 and when the key is missing; code that
     * treats 0 as a real value cannot tell the two cases apart.
     */
    public int TravelSubjectID;
    /**
     * 提供方名称
     */
    public String SupplyName;

    /**
     * The other unannotated provider field, alongside ServiceProviderID; it stays null when the
     * JSON leaves it out, so callers that display it must handle null.
     */
    public String ServiceProviderName;
    /**
     * 订单号
     */
    @JSONField(name = "OrderId")
    public String orderid;
    /**
     * 订单状态
     */
    @JSONField(name = "OrderDisplayID")
    public int orderdisplayid;
    /**
     * 订单状态
     */
    @JSONField(name = "OrderDisplayName")
    public String orderdisplayname;
    /**
     * 父订单号(申请单号)
     */
    @JSONField(name = "ApplyOederId")
    public String applyoederid;
    /**
     * 行程总价
     */
    @JSONField(name = "ItineraryTotalMoney")
    public BigDecimal itinerarytotalmoney;
    /**
     * 订单金额(总金额)
     */
    @JSONField(name = "AllPayMoney")
    public double allpaymoney;
    /**
     * 支付手续费
     */
    @JSONField(name = "PayPoundage")
    public BigDecimal paypoundage;
    /**
     * 支付状态
     */
    @JSONField(name = "PayType")
    public int paytype;
    /**
     * 是否超标控制：
     0 - 未超标   1- 超标
     */
    @JSONField(name = "IsStandardRule")
    public int isstandardrule;
    /**
     * 超标信息列表
     */
    @JSONField(name = "UnStandardRule")
    public String unstandardrule;
    /**
     * 服务费
     */
    @JSONField(name = "ServiceFee")
    public double servicefee;
    /**
     * 配送类型名
     */
    @JSONField(name = "ItineraryDispatchTypeName")
    public String itinerarydispatchtypename;
    /**
     * 配送类型ID
     */
    @JSONField(name = "ItineraryDispatchTypeID")
    public int itinerarydispatchtypeid;
    /**
     * 快递费用
     */
    @JSONField(name = "ItineraryExpressMoney")
    public BigDecimal itineraryexpressmoney;
    /**
     * 支付时间
     */

    @JSONField(name = "PayTime")
    public String paytime;
    /**
     * 订单类型
     */

    @JSONField(name = "OrderType")
    public int ordertype;
    /**
     * 订单类型名称
     */
    @JSONField(name = "OrderTypeName")
    public String ordertypename;
    /**
     * 城际、国际
     */
    @JSONField(name = "TravelType")
    public int traveltype;
    /**
     * 城际、国际名称
     */
    @JSONField(name = "TravelTypeName")
    public String traveltypename;
    /**
     * 订单创建时间
     */

    @JSONField(name = "CreateOrderTime")
    public String createordertime;
    /**
     * 出票时间
     */

    @JSONField(name = "OutTicketTime")
    public String outtickettime;
    /**
     * 起飞时间
     */

    @JSONField(name = "TakeOffTime")
    public String takeofftime;
    /**
     * 航班号
     */

    @JSONField(name = "FlightNos")
    public String flightnos;
    /**
     * 组票方式id
     */

    @JSONField(name = "TicketChannelType")
    public int ticketchanneltype;
    /**
     * 组票方式名称
     */
    @JSONField(name = "TicketChannelTypeName")
    public String ticketchanneltypename;
    /**
     * 航段
     */

    @JSONField(name = "VoyageLeg")
    public String voyageleg;
    /**
     * 航程类型id
     */

    @JSONField(name = "VoyageType")
    public String voyagetype;
    /**
     * 航程类型名称
     */
    @JSONField(name = "VoyageTypeName")
    public String voyagetypename;
    /**
     * 订单来源id
     */

    @JSONField(name = "BookingSource")
    public int bookingsource;

    /**
     * 订单来源
     */
    @JSONField(name = "BookingSourceName")
    public String bookingsourcename;
    /**
     * 乘机人个数
     */

    @JSONField(name = "PassengerCount")
    public int passengercount;

    /**
     * 联系人
     */

    @JSONField(name = "LinkMan")
    public String linkman;

    /**
     * 联系电话
     */

    @JSONField(name = "LinkPhone")
    public String linkphone;

    /**
     * 联系邮箱
     */

    @JSONField(name = "LinkEmail")
    public String linkemail;

    /**
     * 乘机人名字列表集合
     */

    @JSONField(name = "Passengers")
    public String passengers;

    /**
     * 是否自愿订票
     * 1是；0否
     */

    @JSONField(name = "IsSelfCarrierTicket")
    public int isselfcarrierticket;

    /**
     * 邮寄地址
     */

    @JSONField(name = "PostAddress")
    public String postaddress;

    /**
     * 收件人
     */

    @JSONField(name = "RecipientName")
    public String recipientname;
    /**
     * 电话
     */

    @JSONField(name = "RecipientPhoneNum")
    public String recipientphonenum;

    /**
     * 预订人名称
     */

    @JSONField(name = "BookingUserName")
    public String bookingusername;
    /**
     * 预订人id
     */

    @JSONField(name = "BookingUserNo")
    public String bookinguserno;
    /**
     * 预订人所属公司
     */

    @JSONField(name = "BookingUserCorpName")
    public String bookingusercorpname;
    /**
     * 预订人所属公司ID
     */

    @JSONField(name = "BookingUserCorpNo")
    public String bookingusercorpno;

    /**
     * 预订人所属部门
     */

    @JSONField(name = "BookingUserDeptName")
    public String bookinguserdeptname;
    /**
     * 预订人所属部门ID
     */

    @JSONField(name = "BookingUserDeptNo")
    public String bookinguserdeptno;

    /**
     * 预订人所属账号的TMC
     */

    @JSONField(name = "BookingUserTMCName")
    public String bookingusertmcname;
    /**
     * 预订人所属账号的TMCID
     */

    @JSONField(name = "BookingUserTMCNo")
    public String bookingusertmcno;

    /**
     *  下单人
     */

    @JSONField(name = "OperatorUserName")
    public String operatorusername;

    /**
     * 下单人id
     */

    @JSONField(name = "OperatorUserNo")
    public String operatoruserno;

    /**
     * 下单人所属公司
     */

    @JSONField(name = "OperatorCorpName")
    public String operatorcorpname;

    /**
     * 下单人所属公司id
     */

    @JSONField(name = "OperatorCorpNo")
    public String operatorcorpno;

    /**
     * 下单人所属部门
     */

    @JSONField(name = "OperatorDeptName")
    public String operatordeptname;

    /**
     * 下单人所属部门id
     */

    @JSONField(name = "OperatorDeptNo")
    public String operatordeptno;

    /**
     *  机票总票面价
     */

    @JSONField(name = "TicketTotalMoney")
    public BigDecimal tickettotalmoney;
    /**
     *  航意险总票面价
     */

    @JSONField(name = "InsuranceTotalMoney")
    public BigDecimal insurancetotalmoney;
    /**
     * 机票机建燃油费(机建总费用)
     */

    @JSONField(name = "AirraxTotalMoney")
    public BigDecimal airraxtotalmoney;
    /**
     *机票机建燃油费(燃油总费用)
     */

    @JSONField(name = "OilraxTotalMoney")
    public BigDecimal oilraxtotalmoney;

    /**
     * 机票类型
     * 0=单程 1=往返 2=联程
     */

    @JSONField(name = "TicketType")
    public int tickettype;

    /**
     *小编码PNR
     */

    @JSONField(name = "PNR")
    public String pnr;

    /**
     *大编码PNR
     */

    @JSONField(name = "BigPNR")
    public String bigpnr;

    /**
     *大客户编号
     */

    @JSONField(name = "LargeCustomerNum")
    public String largecustomernum;

    /**
     *购买人名称（大客户代购人）
     */

    @JSONField(name = "purchaseName")
    public String purchasename;
    /**
     * 购买人账号(大客户代购人账号)
     */

    @JSONField(name = "PurchaseAccount")
    public String purchaseaccount;
    /**
     * 购买人id（大客户代购人部门id）
     */

    @JSONField(name = "PurchaseDeptId")
    public String purchasedeptid;

    /**
     * 成本中心信息
     */
    @JSONField(name = "CostCenter")
    public CostCenter costCenter;
}
