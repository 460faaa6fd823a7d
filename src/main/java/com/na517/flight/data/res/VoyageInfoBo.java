/*
 * One flight segment of an order: route, times, carrier, cabin, stopover and policy data, plus a
 * bookability flag. fastjson reads these from the PascalCase keys in the annotations. Text fields,
 * times and discount included, stay raw strings, so nothing is parsed on read. Price and
 * VoyageType have no annotation and use their Java names as keys. VoyageType starts at 0, so a
 * missing key leaves 0.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class VoyageInfoBo implements Serializable{

    @JSONField( name = "ArrCityCh")
    public java.lang.String arrcitych;// 到达城市（中文）
    /**
     * Primitive int, so a missing key reads as 0, the same value as an explicit 0.
     */
    @JSONField( name = "IsStandardRule")
    public int  IsStandardRule;//是否可以预订， 1：可以，0不可以
    @JSONField( name = "FlightNo")
    public java.lang.String flightno;// 航班号
    @JSONField( name = "PolicyId")
    public java.lang.String policyid;// 政策号
    @JSONField( name = "OrderId")
    public java.lang.String orderid;// 序号
    @JSONField( name = "DeptAirportCh")
    public java.lang.String deptairportch;// 出发机场(中文)
    @JSONField( name = "CarrierName")
    public java.lang.String carriername;// 航空公司
    @JSONField( name = "Carrier")
    public java.lang.String carrier;// 航司代码
    @JSONField( name = "Sequence")
    public java.lang.String sequence;// 序号
    @JSONField( name = "PlanType")
    public java.lang.String plantype;// 政策类型
    @JSONField( name = "ArrCity")
    public java.lang.String arrcity;// 到达城市
    @JSONField( name = "DeptCity")
    public java.lang.String deptcity;// 出发城市
    @JSONField( name = "DeptTime")
    public java.lang.String depttime;// 出发时间
    /**
     * isshare and stopover are primitive ints, so each reads as 0 when its key is absent.
     */
    @JSONField( name = "IsShare")
    public int isshare;// 是否是共享航班
    @JSONField( name = "ArrAirportCh")
    public java.lang.String arrairportch;// 到达机场(中文)
    @JSONField( name = "CabinName")
    public java.lang.String cabinname;// 舱位名称
    @JSONField( name ="ArrTime")
    public java.lang.String arrtime;// 到达时间
    @JSONField( name ="DeptAirport")
    public java.lang.String deptairport;// 出发机场
    @JSONField( name = "ArrAirport")
    public java.lang.String arrairport;// 到达机场
    @JSONField( name = "DeptCityCh")
    public java.lang.String deptcitych;// 出发城市（中文）
    @JSONField( name = "Cabin")
    public java.lang.String cabin;// 舱位code
    /**
     * Kept as a String and not parsed here, so callers must convert it before using it as a
     * number.
     */
    @JSONField( name = "Discount")
    public java.lang.String discount;// 折扣
    @JSONField( name = "SOAirportCh")
    public java.lang.String soairportch;// 经停机场
    @JSONField( name = "StopOverCity")
    public java.lang.String stopovercity;// 停靠城市
    @JSONField( name = "StopOver")
    public int stopover;// 是否有经停
    @JSONField( name = "StopOverCityCh")
    public java.lang.String stopovercitych;// 停靠城市（中文）
    @JSONField( name = "SubProductId")
    public java.lang.String SubProductId;// 子产品号
    @JSONField( name = "SOAirport")
    public java.lang.String soairport;// 经停机场
    @JSONField( name = "ReallyFlightNo")
    public java.lang.String reallyflightno;// 实际承运航班号，仅共享航班使用
    @JSONField( name ="UnStandardRule")
    public java.lang.String UnStandardRule;// 不可预订原因

    /**
     * Nested object that stays null when the key is missing, so check it before reading its
     * fields.
     */
    @JSONField( name = "MatchTiketRuleInfo")
    public MMatchTiketRuleInfo matchTiketRuleInfo;

    /**
     * Both terminal fields are set non-null at construction, so a missing key keeps that starting
     * value rather than null.
     */
    @JSONField( name = "OrgJetquay")
    public String orgjetquay = "";
    @JSONField( name = "DstJetquay")
    public String dstjetquay = "";


    /**
     * 比价才有的字段，原价
     */
    public BigDecimal Price;
    /**
     * 0:去程，1:往返回程
     */
    public int VoyageType = 0;
}
