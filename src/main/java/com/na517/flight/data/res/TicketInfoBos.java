/*
 * Carries one passenger's ticket within an order: identity and document, price breakdown, company
 * and department, itinerary and insurance flags, and over-standard data. fastjson reads and writes
 * it through the PascalCase keys in the annotations. StaffNo and IsSeniorExecutive have no
 * annotation and fall back to their field names. isChecked and isSelected are local selection
 * flags kept out of the output.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

public class TicketInfoBos implements Serializable {
    @JSONField(name = "PassengerIndex")
    public String passengerindex;// 乘客序号
    @JSONField(name = "UserName")
    public String username;// 乘客姓名
    /**
     * BigDecimal keeps exact decimal amounts. Null here means the key was absent, not that the
     * amount is zero.
     */
    @JSONField(name = "TicketPrice")
    public BigDecimal ticketprice;// 面价
    @JSONField(name = "SellAirrax")
    public BigDecimal sellairrax;// 机建
    @JSONField(name = "Tax")
    public BigDecimal taxFee;//税
    @JSONField(name = "SellOilrax")
    public BigDecimal selloilrax;// 燃油
    @JSONField(name = "SellSalesPrice")
    public BigDecimal sellsalesprice;// 销售价
    @JSONField(name = "CardNo")
    public String cardno;// 证件号
    /**
     * Primitive int fields such as CardType and PassengerType read as 0 when their key is missing,
     * so an absent value cannot be told apart from an explicit 0.
     */
    @JSONField(name = "CardType")
    public int cardtype;// 证件类型
    @JSONField(name = "CardTypeName")
    public String cardtypename;// 证件名称
    @JSONField(name = "PassengerPhoneNum")
    public String passengerphonenum;// 乘客手机号
    @JSONField(name = "PassengerType")
    public int passengertype;// 乘客类型
    @JSONField(name = "PassengerTypeName")
    public String passengertypename;// 乘客类型
    @JSONField(name = "ReturnPoint")
    public BigDecimal returnpoint;// 返点
    @JSONField(name = "TMCNo")
    public String tmcno;
    @JSONField(name = "TMCName")
    public String tmcname;
    @JSONField(name = "VoyageLeg")
    public String voyageleg;// 行程腿
    @JSONField(name = "UserNo")
    public String userno;
    @JSONField(name = "StandardId")
    public String standardId;
    @JSONField(name = "CorpNo")
    public String corpno;
    @JSONField(name = "CorpName")
    public String corpname;
    @JSONField(name = "DeptNo")
    public String deptno;
    @JSONField(name = "DeptName")
    public String deptname;
    @JSONField(name = "InsuranceMoney")
    public BigDecimal insurancemoney;// 附加费总金额
    @JSONField(name = "ItineraryMoney")
    public BigDecimal itinerarymoney;// 行程单费用
    @JSONField(name = "ApplyOrderID")
    public String ApplyOrderID;
    /**
     * OverStandardMoney and the three FullMoney fields below are strings, not BigDecimal, so they
     * must be parsed before they are compared or summed.
     */
    @JSONField(name = "OverStandardMoney")
    public String overStandardMoney;
    @JSONField(name = "OverBookingReason")
    public String overbookingreason;// 申请单号，原因
    @JSONField(name = "TotalMoney")
    public BigDecimal totalmoney;// 机票金额
    @JSONField(name = "BirthDay")
    public String birthday;// 生日
    @JSONField(name = "Identity")
    public int identity;// identity
    /**
     * Has no annotation, so its JSON key comes from the Java field name rather than an explicit
     * mapping.
     */
    public String StaffNo;//员工ID
    @JSONField(name = "OrderId")
    public String orderid;// 订单号
    @JSONField(name = "TicketNo")
    public String ticketno = "";// 票号
    @JSONField(name = "International")
    public String international;// International
    @JSONField(name = "NeedItinerary")
    public int needitinerary;// 0=否 1=是
    @JSONField(name = "NeedInsurance")
    public int needinsurance;// 0=否 1=是
    @JSONField(name = "YFullMoney")
    public String YFullMoney;
    @JSONField(name = "CFullMoney")
    public String CFullMoney;
    @JSONField(name = "FFullMoney")
    public String FFullMoney;
    /**
     * 超标项
     */
    @JSONField(name = "OverStandardDetail")
    public LinkedHashMap<String, String> overStandardDetail;//超标项
    /**
     * 是否是超标
     */
    @JSONField(name = "IsOverStandard")
    public int isoverstandard;//超标，未超标

    /**
     * serialize=false keeps both flags out of JSON output. Each new instance starts with them
     * false, and they serve only as local state.
     */
    @JSONField(serialize = false)
    public boolean isChecked = false;
    @JSONField(serialize = false)
    public boolean isSelected = false;

    /**
     * The JSON key CivilServantValidType differs from the field name, so trace the wire format by
     * the key, not the field.
     */
    @JSONField(name = "CivilServantValidType")
    public int CivilServantAuthenTypeID; // 公务员认证状态 0：未认证， 1:公务员，2: 非公务员，3，认证失败
    /**
     * 非职务ID
     */
    @JSONField(name = "PositionID")
    public String PositionID;
    /**
     * 是否是高管
     */
    public int IsSeniorExecutive;// 是否是高管 1 是， 0 否
    /**
     * Primitive int, so a missing CardBankID key leaves 0.
     */
    @JSONField(name = "CardBankID")
    public int CardBankID;
    @JSONField(name = "CardBankName")
    public String CardBankName;
    /**
     * 管控级别
     **/
    @JSONField(name = "controlType")
    public Integer ControlType = 0;// 管控类型， 0，提示，1，禁止，2 废除，3 软锁定/ 非硬性限制，4，锁定 ，5，入职提示，6 ，锕撤防

    /**
     * 预算部门名称
     */
    @JSONField(name = "BudgetUnitName")
    public String BudgetUnitName;
}
