/*
 * Identifies one cabin on one flight for a check, by cities, flight number, takeoff time and cabin
 * code, all sent as strings under capitalized keys.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ValidCabinRequestParameter implements Serializable {

    /**
     * A fixed id keeps Java-serialized copies compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 出发城市
     */
    @JSONField(name = "FromCity")
    public String FromCity;

    /**
     * 到达城市
     */
    @JSONField(name = "ToCity")
    public String ToCity;

    /**
     * 航班号
     */
    @JSONField(name = "FlightNo")
    public String FlightNo;

    /**
     * 起飞时间
     */
    @JSONField(name = "TakeOffTime")
    public String TakeOffTime;

    /**
     * 舱位
     */
    @JSONField(name = "Cabin")
    public String Cabin;
}
