/*
 * Serializable request for a refund order's detail, naming the refund order and its parent order.
 */
package com.na517.railway.business.railway;

import java.io.Serializable;

public class RailwayRefundOrderDetailReq implements Serializable{

    public String refundOrderID;// 退票单号
    public String orderID;// 订单号
}
