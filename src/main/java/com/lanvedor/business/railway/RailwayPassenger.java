/*
 * Per-passenger ticket data shared by the rebooking and refund responses. Fields are public and
 * map to JSON through fastjson.
 */
package com.lanvedor.business.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 *   火车信息
 */
public class RailwayPassenger implements Serializable{
    public String userName;//乘客姓名

    public String trainBox;//车厢

    public String seatNo;//座位号

    /**
     * serialize = false makes fastjson leave this selection flag out of any JSON it writes.
     */
    @JSONField(serialize = false)
    public boolean isChecked;//是否选中

    /**
     * Also left out of fastjson output, so the service fee is never sent in serialized form.
     */
    @JSONField(serialize = false)
    public BigDecimal serviceFee;//服务费

    public String ticketSeatTypeName;//票类型

    public String userIds;//证件号码

    public String idsTypeName;

    public double bxPrice;

    public double differenceRefund;

    public double price;
}
