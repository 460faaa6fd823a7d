/*
 * Serializable response describing one rebooked railway order: order and ticket IDs, the two
 * stations with their time strings, the train code, several amounts held as double, and the list
 * of rebooked passengers. The sum amount is described as fare plus service fee plus insurance, but
 * nothing here computes or checks that total. Callers read and write the public fields directly.
 */
package com.lanvedor.business.railway;

import java.io.Serializable;
import java.util.ArrayList;

public class RailwayForwardOrderDetailRes implements Serializable {

    //原改签前订单ID
    public String orderID;

    //出票前订单ID
    public String outOrderID;

    //车票ID
    public String ticketNo;

    //支付总额汇总金额（票价+服务费+保险）
    public double sumAmount;

    //票价汇总金额
    public double ticketSumAmount;

    //保险服务费汇总金额
    public double insureSumAmount;

    //供应商服务费汇总金额
    public double supplyServiceChargeAmount;

    //补退票价差额
    public double differenceRefund;

    //出发站名
    public String fromStation;

    //出发时间
    public String fromTime;

    //到达站名
    public String arriveStation;

    //到达时间
    public String arriveTime;

    //车次
    public String trainCode;

    //改签乘车人信息列表
    public ArrayList<RailwayPassenger> trainPassengerList;
}
