/*
 * Serializable request of two public fields: an order ID and a boolean flag.
 */
package com.lanvedor.business.railway;

import java.io.Serializable;

public class RailwayForwardOrderDetailReq implements Serializable {

    //更改后的订单ID
    public String outTicketOrderId;

    //是否异地改签
    public boolean isOutTicket;

}
