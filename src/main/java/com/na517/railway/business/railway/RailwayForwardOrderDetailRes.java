/*
 * Serializable reply for a ticketed order's detail. It carries route and times, the passengers,
 * and amount totals for fares, service charges, refunded differences, insurance and the grand
 * total, plus the order, ticketing-order and ticket numbers.
 */
package com.na517.railway.business.railway;

import java.io.Serializable;
import java.util.ArrayList;

public class RailwayForwardOrderDetailRes implements Serializable {

    public String fromStation;// 出发哪里
    public String arriveStation;// 到达哪里
    public String trainCode;// 车次
    public String fromTime;// 始发时间
    public String arriveTime;// 到达时间
    public ArrayList<RailwayPassenger> trainPassengerList;// 乘客列表

    public double ticketSumAmount;// 票面价格

    public double supplyServiceChargeAmount;// 服务费合计
    public double differenceRefund;// 差额退款
    public double insureSumAmount;// 保险金额合计
    public double sumAmount;// 总计

    public String orderID;
    public String outOrderID;// 出票单号
    public String ticketNo;// 票号
}
