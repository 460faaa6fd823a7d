/*
 * Serializable request for a ticketed order's detail, keyed by the ticketing order ID.
 */
package com.na517.railway.business.railway;

import java.io.Serializable;

public class RailwayForwardOrderDetailReq implements Serializable {

    public String outTicketOrderId;// 出票单号
    public boolean isOutTicket;// 是否出票
}
