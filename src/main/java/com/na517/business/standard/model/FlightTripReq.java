package com.na517.business.standard.model;

import java.io.Serializable;

/**
 * One leg of a flight request. With voyageType 2 or 3, TakeOffTime holds one ";"-separated date
 * for each segment.
 */
public class FlightTripReq implements Serializable {
    /**
     * 行程类型
     * 1-单程
     * 2-往返
     * 3-联程
     */
    public int voyageType;

    /**
     * 出发城市
     */
    public String Departure;

    /**
     * 目的城市
     */
    public String Arrival;

    /// <summary>
//    /// 出行时间(多个用;分隔)
//    /// </summary>
    public String TakeOffTime;

}
