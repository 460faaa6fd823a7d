/*
 * Price check request naming the order and the over-standard reason id.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 校验机票价格的请求参数
 */
public class ValidFlightTicketPriceRequest implements Serializable {
    public String OrderId;              //订单号
    public String OverBookingReason;    //超标原因ID
}
