/*
 * Request for the rebooking rules of an issued ticket, serialized by fastjson under the @JSONField
 * keys. Several keys differ from the field names, such as "MatchBigCustomerNo" for
 * matchBigCustomerNo and "PolicyExInfo" for policyExInfo. Ticketparprice is a BigDecimal, so the
 * fare keeps exact decimal digits.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * All fields are public and are filled directly before serialization; nothing here checks that
 * required fields are present. Sourcetype is set to 0 explicitly and policyPlatType, as an int, is
 * also 0 when unset.
 */
public class RescheduleRuleRequestParameter implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized forms compatible across field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     *  机票订单号
     */
    @JSONField(name = "Orderid")
    public String Orderid;
    /**
     * 出票时间
     */
    @JSONField(name = "Outtickettime")
    public String Outtickettime;
    /**
     * 起飞时间
     */
    @JSONField(name = "Takeofftime")
    public String Takeofftime;
    /**
     * 航班号
     */
    @JSONField(name = "Flightno")
    public String Flightno;
    /**
     * 座位等级（F,Y）
     */
    @JSONField(name = "Seatclass")
    public String Seatclass;
    /**
     * 出发三字码
     */
    @JSONField(name = "Fromcity")
    public String Fromcity;
    /**
     * 到达三字码
     */
    @JSONField(name = "Tocity")
    public String Tocity;
    /**
     * 机票价格
     */
    @JSONField(name = "Ticketparprice")
    public BigDecimal Ticketparprice;

    /**
     * 员工工号（非必填）
     */
    @JSONField(name = "UserNo")
    public String UserNo;

    /**
     * 航空公司代码
     */
    @JSONField(name = "Carrier")
    public String Carrier;

    /**
     * 出票的下游，默认为0（非必填）
     */
    @JSONField(name = "Sourcetype")
    public int Sourcetype=0;

    /**
     * 客户编号
     */
    @JSONField(name = "TMCNo")
    public String TMCNo;

    /**
     * 机票订单金额编号，订单下拼接的字符串
     */
    @JSONField(name = "SubProductId")
    public String SubProductId;

    /**
     * 大客号
     */
    @JSONField(name = "MatchBigCustomerNo")
    public String matchBigCustomerNo;

    /**
     * 公司编号
     */
    @JSONField(name = "CorpNo")
    public String CorpNo;

    /**
     * 本身返回的附加字符串
     */
    @JSONField(name = "PolicyExInfo")
    public String policyExInfo;

    /**
     * 政策下游
     */
    @JSONField(name = "policyPlatType")
    public int policyPlatType;
}
