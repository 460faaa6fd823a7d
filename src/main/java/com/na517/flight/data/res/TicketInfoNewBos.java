/*
 * Holds one passenger's ticket with the same fields and JSON keys as TicketInfoBos, plus flag and
 * overStandardApprovalID. fastjson fills it from the annotated keys. StaffNo and IsSeniorExecutive
 * have no annotation and use their Java names as keys. isChecked and isSelected are local flags
 * that are never written out. Money amounts are split between BigDecimal and String, so callers
 * must know which type each key uses.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

public class TicketInfoNewBos implements Serializable {

    @JSONField( name = "PassengerIndex")
    public String passengerindex;// 乘客序号

    @JSONField( name = "UserName")
    public String username;// 乘客姓名

    /**
     * Primitive int, so a missing key gives 0, the same as a 0 that was actually sent.
     */
    @JSONField( name = "flag")
    public int flag;// 小孩 1 , 成人， 2 婴儿

    /**
     * The annotation attaches to the next declaration, so it still maps this field despite the
     * comment line between them. Null when the key is absent.
     */
    @JSONField( name = "TicketPrice")
    // 面价
    public BigDecimal ticketprice ;

    @JSONField( name = "SellAirrax")
    public BigDecimal sellairrax;// 机建
    @JSONField( name = "Tax")
    public BigDecimal taxFee;//税
    @JSONField( name = "SellOilrax")
    public BigDecimal selloilrax;// 燃油

    @JSONField( name = "SellSalesPrice")
    public BigDecimal sellsalesprice;// 销售价

    @JSONField( name = "CardNo")
    public String cardno;// 证件号

    @JSONField( name = "CardType")
    public int cardtype;// 证件类型

    @JSONField( name = "CardTypeName")
    public String cardtypename;// 证件名称

    @JSONField( name = "PassengerPhoneNum")
    public String passengerphonenum;// 乘客手机号

    @JSONField( name = "PassengerType")
    public int passengertype;// 乘客类型

    @JSONField( name = "PassengerTypeName")
    public String passengertypename;// 乘客类型

    @JSONField( name = "ReturnPoint")
    public BigDecimal returnpoint;// 返点

    @JSONField( name = "TMCNo")
    public String tmcno;

    @JSONField( name ="TMCName")
    public String tmcname;

    @JSONField( name = "VoyageLeg")
    public String voyageleg;// 行程腿

    @JSONField( name = "UserNo")
    public String userno;

    @JSONField( name = "StandardId")
    public String standardId;

    @JSONField( name = "CorpNo")
    public String corpno;

    @JSONField( name = "CorpName")
    public String corpname;

    @JSONField( name = "DeptNo")
    public String deptno;

    @JSONField( name = "DeptName")
    public String deptname;

    @JSONField( name = "InsuranceMoney")
    // 附加费总金额
    public BigDecimal insurancemoney;

    @JSONField( name = "ItineraryMoney")
    public BigDecimal itinerarymoney;// 行程单费用

    @JSONField( name = "ApplyOrderID")
    public String ApplyOrderID;

    /**
     * A String, unlike the BigDecimal totals, so it must be parsed before it is compared or
     * summed.
     */
    @JSONField( name = "OverStandardMoney")
    public String overStandardMoney;

    @JSONField( name = "OverBookingReason")
    public String overbookingreason;// 申请单号，原因

    @JSONField( name = "TotalMoney")
    // 机票金额
    public BigDecimal totalmoney;

    @JSONField( name = "BirthDay")
    public String birthday;// 生日

    @JSONField( name = "Identity")
    public int identity;// identity

    //员工ID
    public String StaffNo;

    @JSONField( name = "OrderId")
    public String orderid;// 订单号

    /**
     * Starts non-null, so an order without a TicketNo key keeps that starting value rather than
     * null.
     */
    @JSONField( name = "TicketNo")
    public String ticketno = "";// 票号

    @JSONField( name ="International")
    //新增国际、国内判断条件
            public String international;// International

    /**
     * Only this class maps overStandardApprovalID. TicketInfoBos ignores the key.
     */
    @JSONField( name ="overStandardApprovalID")
            public String overStandardApprovalID;// 超标审批ID

    /**
     * The three full-fare amounts are strings and need parsing before any arithmetic.
     */
    @JSONField( name = "YFullMoney")
            public String YFullMoney;// 经济仓全价

    @JSONField( name = "CFullMoney")
            public String CFullMoney;// 商务仓全价
    @JSONField( name = "FFullMoney")
            public String FFullMoney;// 头等仓全价

    @JSONField( name = "NeedItinerary")
    //新加行程单判断，标准值为0(否)和1(是)
            public int needitinerary;// 0=否 1=是

    @JSONField( name = "NeedInsurance")
    //新加保险，标准值为0和1
            public int needinsurance;// 0=否 1=是

    /**
     *  超标项
     */
    @JSONField( name = "OverStandardDetail")
    public LinkedHashMap<String, String> overStandardDetail;//超标项

    /**
     * 是否是超标
     */
    @JSONField( name = "IsOverStandard")
    public int isoverstandard;//超标，未超标

    /**
     * serialize=false keeps this flag out of JSON output. It starts false on each instance.
     */
    @JSONField( serialize = false)
    public boolean isChecked = false;

    @JSONField( serialize = false)
    public boolean isSelected = false;

    /**
     * 公务员认证状态 0：未认证， 1:公务员，2: 非公务员，3，认证失败
     */
    @JSONField( name = "CivilServantValidType")
    public int CivilServantAuthenTypeID; //  公务员认证状态 0：未认证， 1:公务员，2: 非公务员，3，认证失败

    /**
     * 非职务ID
     */
    @JSONField( name = "PositionID")
    public String PositionID;


    /**
     * 是否是高管
     */
    public int IsSeniorExecutive;// 是否是高管 1 是， 0 否

    /**
     * Primitive, so 0 when the key is missing.
     */
    @JSONField( name = "CardBankID")
    public int CardBankID;
    @JSONField( name = "CardBankName")
    public String CardBankName;

    /**
     * 管控级别
     **/
    @JSONField( name ="controlType")
    public Integer ControlType = 0;// 管控类型， 0，提示，1，禁止，2 废除，3 软锁定/ 非硬性限制，4，锁定 ，5，入职提示，6
    // 锕撤防
    /**
     * 预算部门名称
     */
    @JSONField( name = "BudgetUnitName")
    public String BudgetUnitName;



}
