/*
 * Carries one order number under the key OrderId for the order PNR query.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OrderPNRRequest implements Serializable{
    @JSONField(name = "OrderId")
    public  String OrderId;		//订单号
}
