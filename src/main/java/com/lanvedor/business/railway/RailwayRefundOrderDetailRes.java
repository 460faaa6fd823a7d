/*
 * Serializable response for one railway refund: order, refund-application and ticket IDs, the
 * journey's stations, times and train code, summed amounts as double, and the refunded passengers.
 * It carries the same fields as the rebooking response plus refundOrderID. Its sumAmount is
 * described as fare plus service fee plus insurance, and no code here derives it.
 */
package com.lanvedor.business.railway;

import java.io.Serializable;
import java.util.ArrayList;

public class RailwayRefundOrderDetailRes implements Serializable{

    //订单ID
    public String orderID;

    //退票申请单号
    public String refundOrderID;

    //出票前订单ID
    public String outOrderID;

    //车票ID
    public String ticketNo;

    //支付金额汇总（票价+服务费+保险）
    public double sumAmount;

    //票价汇总金额
    public double ticketSumAmount;

    //保险汇总金额
    public double insureSumAmount;

    //供应商服务费金额汇总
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

    //退票乘车人信息列表
    public ArrayList<RailwayPassenger> trainPassengerList;

}
