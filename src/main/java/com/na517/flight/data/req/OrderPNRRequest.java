/*
 * Asks for an order's PNR by order id, sent under the key orderId.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OrderPNRRequest implements Serializable {

    @JSONField(name = "orderId")
    public String OrderId;
}
