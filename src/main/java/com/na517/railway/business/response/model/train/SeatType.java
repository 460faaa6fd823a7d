/*
 * One seat class of a train, with a code, name, float price and bookable tickets left.
 * seatTypeName starts as the literal text seatTypeName, so an absent JSON key leaves that text
 * instead of null.
 */
package com.na517.railway.business.response.model.train;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SeatType implements Serializable {

    /**
     * Fixed serial version for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 座位信息
     * */

    /** 座位编号 **/
    @JSONField(name = "seatType")
    public int seatType;

    /** 座位名称 **/
    @JSONField(name = "seatTypeName")
    public String seatTypeName="seatTypeName";

    /** 座位价格 **/
    @JSONField(name = "seatPrice")
    public float seatPrice;

    /** 座位剩余票数 (可预订余票数)**/
    @JSONField(name = "seatTypeLeftTickets")
    public int seatTypeLeftTickets;
}
