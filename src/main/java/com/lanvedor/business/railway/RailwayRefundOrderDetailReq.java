/*
 * Serializable request that names an order and its refund order by ID.
 */
package com.lanvedor.business.railway;

import java.io.Serializable;

public class RailwayRefundOrderDetailReq implements Serializable {

    //订单ID
    public String orderID;
    //服务订单ID
    public String refundOrderID;
}
