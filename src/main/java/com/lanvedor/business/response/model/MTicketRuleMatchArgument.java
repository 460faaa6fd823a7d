/*
 * Holds the flight facts used as arguments for matching refund and change rules: carrier, rule ID,
 * flight number, cities, times, fare and cabin class, plus an order ID and a source type, all kept
 * as strings.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MTicketRuleMatchArgument implements Serializable {

    @JSONField(name = "Carrier")
    public String Carrier;// 航空公司代码

    @JSONField(name = "SubProductId")
    public String SubProductId;// 退改签规则ID

    @JSONField(name = "FlightNo")
    public String  FlightNo; //航班号

    @JSONField(name = "ToCity")
    public String ToCity; //到达城市

    /**
     * The field is named FormCity but maps to the JSON key FromCity.
     */
    @JSONField(name = "FromCity")
    public String FormCity; //出发城市

    @JSONField(name = "TakeOffTime")
    public String TakeOffTime; //起飞时间

    /**
     * The JSON key TicketParprice maps to the field TicketPayPrice, so the two spellings differ.
     */
    @JSONField(name = "TicketParprice")
    public String TicketPayPrice;//票面金额

    @JSONField(name = "OutTicketTime")
    public String OutTicketTime; //出票时间

    @JSONField(name = "SeatClass")
    public String SeatClass; //舱位等级

    @JSONField(name = "OrderId")
    public String OrderId;

    /**
     * Starts at "0" unless the caller sets another source type.
     */
    @JSONField(name = "SourceType")
    public String SourceType = "0";

}
