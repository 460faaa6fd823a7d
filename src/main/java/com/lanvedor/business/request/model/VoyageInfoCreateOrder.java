/*
 * Holds one flight segment for order creation: policy, flight, cabin and fare data, serialized by
 * fastjson. Fares are BigDecimal values per passenger type (adult, child, infant), each split into
 * ticket price, build fee and fuel tax, with settlement prices and retained-price rates beside
 * them. SalePrice and the cheapest-price fields are doubles instead. Fields without @JSONField,
 * such as CheapInfo, SupplierName and OfficeNo, are written under their Java names. The class does
 * not implement Serializable.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;

/**
 * Several keys differ from their field names, such as "DeptTime" for depttime, "AirCode" for
 * aircode and "FlightNo" for flightno, so JSON producers must use the annotated keys.
 */
public class VoyageInfoCreateOrder {

    // 下游
    public int FlightType;
    /**
     * Sequence has no annotation and is written as "Sequence"; like FlightType it is 0 unless set.
     */
    public int Sequence;
    /**
     * An int, so an unset platform type goes out as 0.
     */
    @JSONField(name = "PolicyPlatType")
    public int PolicyPlatType;

    // 公用参数,供机票+火车（火车目前不用，但加上保留其他的变动的补齐）
    @JSONField(name = "IsSuperPolicy")
    public String IsSuperPolicy; // 是否是: 是('1')否
    @JSONField(name = "PolicyID")
    public String PolicyID;
    /**
     * The trailing note gives "0" as the usual value, but the field itself starts as null until
     * assigned.
     */
    @JSONField(name = "PolicyType")
    public String PolicyType; // 默认——0
    @JSONField(name = "Discount")
    public int Discount;// 折扣
    /**
     * It is 1 for a policy fare and 0 otherwise; the int default already supplies the 0.
     */
    @JSONField(name = "PolicySign")
    public int PolicySign; // 是否政策：是（1），否（0） 默认为0
    /**
     * BigDecimal keeps the rate exact and is null, not zero, when never set.
     */
    @JSONField(name = "PolicyRate")
    public BigDecimal PolicyRate;
    @JSONField(name = "DepCity")
    public String DepCity;// 出发城市
    @JSONField(name = "ArrCity")
    public String ArrCity;// 到达城市
    public String CheapInfo;// 规定信息
    @JSONField(name = "PlaneType")
    public String PlaneType;// 机型
    public String PlaneModel;
    @JSONField(name = "DeptTime")
    public String depttime;// 起飞时间
    @JSONField(name = "ArrTime")
    public String arrtime;// 达到时间
    @JSONField(name = "AirCode")
    public String aircode;// 航空公司码
    @JSONField(name = "PlaneCode")
    public String PlaneCode;
    /**
     * A primitive boolean, so a missing value reads as false, that is, not a shared flight.
     */
    @JSONField(name = "IsShare")
    public boolean isShare;// 是否共享航班
    @JSONField(name = "OrgJetquay")
    public String orgJetquay;// 起飞机场航站楼
    @JSONField(name = "DstJetquay")
    public String dstJetquay;// 降落机场航站楼
    @JSONField(name = "ActualFlightNo")
    public String actualFlightNo;// 实际执行航班号
    @JSONField(name = "PriceSource")
    public String PriceSource;// 数据来源(陆地、尚普16TN等)
    @JSONField(name = "Cabin")
    public String cabin;// 舱位
    @JSONField(name = "AirCodeName")
    public String AirCodeName;// 航空公司中文全称
    /**
     * Unlike the BigDecimal fare fields, the sale price is a double, so it holds a binary
     * approximation of the amount.
     */
    @JSONField(name = "SalePrice")
    public double SalePrice; // 售价
    @JSONField(name = "ProductType")
    public int ProductType; // 产品类型:1-国内；2-国际；3-火车

    //新产品要的字段
    @JSONField(name = "FlightNo")
    public String flightno;
    /**
     * Held as a String here, while REndorseStandardReq keeps its AirplaneSize as an int.
     */
    @JSONField(name = "AirPlaneSize")
    public String AirPlaneSize;
    @JSONField(name = "StopNum")
    public int stopNum;
    @JSONField(name = "MidTakeOffTime")
    public String midTakeOffTime;
    @JSONField(name = "MidArrTime")
    public String midArrTime;
    @JSONField(name = "StopCityDescribe")
    public String stopCityDescribe;
    @JSONField(name = "StopCity")
    public String stopCity;
    @JSONField(name = "StopAirportDescribe")
    public String stopAirportDescribe;
    @JSONField(name = "StopAirport")
    public String stopAirport;
    /**
     * An int flag that defaults to 0 when unset.
     */
    @JSONField(name = "IsStandardKG")
    public int IsStandardKG;

    // / <summary>
    // / 成人现价票面价
    // / </summary>
    @JSONField(name = "AduTicketPrice")
    public BigDecimal AduTicketPrice;

    // / <summary>
    // / 成人现价机建费
    // / </summary>
    @JSONField(name = "AduFee")
    public BigDecimal AduFee;

    // / <summary>
    // / 成人现价燃油费
    // / </summary>
    @JSONField(name = "AduTax")
    public BigDecimal AduTax;

    // / <summary>
    // / 儿童现价票面价
    // / </summary>
    @JSONField(name = "ChdTicketPrice")
    public BigDecimal ChdTicketPrice;

    // / <summary>
    // / 儿童现价机建费
    // / </summary>
    @JSONField(name = "ChdFee")
    public BigDecimal ChdFee;

    // / <summary>
    // / 儿童现价燃油费
    // / </summary>
    @JSONField(name = "ChdTax")
    public BigDecimal ChdTax;

    // / <summary>
    // / 婴儿现价票面价
    // / </summary>
    @JSONField(name = "BabyTicketPrice")
    public BigDecimal BabyTicketPrice;

    // / <summary>
    // / 婴儿现价机建费
    // / </summary>
    @JSONField(name = "BabyFee")
    public BigDecimal BabyFee;

    // / <summary>
    // / 婴儿现价燃油费
    // / </summary>
    @JSONField(name = "BabyTax")
    public BigDecimal BabyTax;

    /**
     * The supplier and service provider fields carry no JSON annotation, so their Java names are
     * the keys.
     */
    public String SupplierName;// 供应商名称

    public String SupplierID;// 供应商id

    public String ServiceProviderID;

    public String ServiceProviderName;

    // / <summary>
    // / 成人票面价携程采购价（用户显示和暂时报销用）
    // / </summary>
    @JSONField(name = "AduTicketSettlePrice")
    public BigDecimal AduTicketSettlePrice;

    // / <summary>
    // / 儿童票面价携程采购价（用户显示和暂时报销用）
    // / </summary>
    @JSONField(name = "ChildTicketSettlePrice")
    public BigDecimal ChildTicketSettlePrice;

    // / <summary>
    // / 婴儿票面价携程采购价（用户显示和暂时报销用）
    // / </summary>
    @JSONField(name = "BabytTicketsSettlePrice")
    public BigDecimal BabytTicketsSettlePrice;

    // / <summary>
    // / 政策拓展信息，保存结算价之类
    // / </summary>
    public String PolicyExInfo;

    // / <summary>
    // / 成人留价比率
    // / </summary>
    @JSONField(name = "AduRate")
    public BigDecimal AduRate;

    // / <summary>
    // / 儿童留价款比率
    // / </summary>
    @JSONField(name = "ChildRate")
    public BigDecimal ChildRate;

    // / <summary>
    // / 婴儿留价款比率
    // / </summary>
    @JSONField(name = "BabyRate")
    public BigDecimal BabyRate;
    // / <summary>
    // / 距离优选起飞时间
    // / </summary>
    public int NearTime;      //距离优选起飞时间

    // / <summary>
    // / 最近时间段最新票价
    // / </summary>
    public double NearCheapest;  //最近时间段最新票价

    // / <summary>
    // / 当天最新最低价格(含返点)
    // / </summary>
    public double DayCheapest;  //当天最新最低价格(含返点)


    // / <summary>
    // / 航班最低价格(含返点)
    // / </summary>
    public double FlightCheapest;//航班最低价格(含返点)

    /**
     * Origin airport code with its airport and city descriptions; the Dst fields below mirror
     * these for the destination.
     */
    @JSONField(name = "OrgAirPort")
    public String OrgAirPort;
    @JSONField(name = "OrgAirPortDescribe")
    public String OrgAirPortDescribe;
    @JSONField(name = "OrgCityDescribe")
    public String OrgCityDescribe;

    @JSONField(name = "DstAirPort")
    public String DstAirPort;
    @JSONField(name = "DstAirPortDescribe")
    public String DstAirPortDescribe;
    @JSONField(name = "DstCityDescribe")
    public String DstCityDescribe;


    /**
     * Airline rule text, sent under the key "AirRule".
     */
    @JSONField(name = "AirRule")
    public String AirRule;

    /**
     * 钉钉大客户ID
     */
    public String MatchBigCustomerNo; //钉钉大客户ID

    /**
     * SeatClassDescribe, OfficeNo and MatchBigCustomerNo are the fields listed in the closing
     * block comment, which marks all three as not required.
     */
    @JSONField(name = "SeatClassDescribe")
    public String SeatClassDescribe;
    public String OfficeNo;

    /**
     * It has no annotation and goes out as "SubProductId", the same key
     * RescheduleRuleRequestParameter uses for its order amount id string.
     */
    public String SubProductId;

    /**
     * MatchBigCustomerNo	钉钉大客户ID	string50		不必填
     * SeatClassDescribe	舱位描述	string50		不必填
     * OfficeNo	Officeid号	string50		不必填
     */

}
