/*
 * Serializable argument bean whose String fields fastjson maps to fixed keys.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MTicketRuleMatchArgument implements Serializable {

    @JSONField(name = "Carrier")
    public String Carrier;

    @JSONField(name = "FlightNo")
    public String FlightNo;

    /**
     * Field FormCity binds to the key FromCity; code must use the field spelling.
     */
    @JSONField(name = "FromCity")
    public String FormCity;

    @JSONField(name = "ToCity")
    public String ToCity;

    @JSONField(name = "SubProductId")
    public String SubProductId;

    @JSONField(name = "OrderId")
    public String OrderId;

    /**
     * Field TicketPayPrice binds to the key TicketParprice.
     */
    @JSONField(name = "TicketParprice")
    public String TicketPayPrice;

    @JSONField(name = "TakeOffTime")
    public String TakeOffTime;

    @JSONField(name = "OutTicketTime")
    public String OutTicketTime;

    /**
     * Starts as "0", so that value stays unless a caller assigns another.
     */
    @JSONField(name = "SourceType")
    public String SourceType = "0";

    @JSONField(name = "SeatClass")
    public String SeatClass;

}
