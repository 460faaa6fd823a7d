/*
 * Serializable reply for a refund order's detail. It has the same route, passenger and amount
 * fields as the ticketed-order reply, plus the refund order number.
 */
package com.na517.railway.business.railway;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 火车票 - 退票单详情查询
 */
public class RailwayRefundOrderDetailRes implements Serializable{

    public String fromStation;
    public String arriveStation;
    public String trainCode;// 车次
    public String fromTime;
    public String arriveTime;

    public ArrayList<RailwayPassenger> trainPassengerList;

    /**
     * The amounts are doubles, so sums built from them carry binary floating-point rounding.
     */
    public double ticketSumAmount;

    public double supplyServiceChargeAmount;
    public double differenceRefund;
    public double insureSumAmount;
    public double sumAmount;

    public String orderID;
    public String outOrderID;// 出票单号
    public String refundOrderID;// 退票单号
    public String ticketNo;

}
