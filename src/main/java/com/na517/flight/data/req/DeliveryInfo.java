/*
 * Describes where and how an order is delivered: recipient, address, post code, phone, delivery
 * type and mailing fee. It is a fastjson-mapped object nested in the order request.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class DeliveryInfo implements Serializable {

    @JSONField(name = "name")
    public String Name;

    @JSONField(name = "address")
    public String Address;

    @JSONField(name = "postcode")
    public String PostCode;

    @JSONField(name = "mobileno")
    public String MobileNo;

    @JSONField(name = "deliverytype")
    public String DeliveryType;

    @JSONField(name = "mailingfee")
    public BigDecimal MailingFee;

    @JSONField(name = "deliveryorderid")
    public String DeliveryOrderID;

    /**
     * Starts at 0 unless set.
     */
    @JSONField(name = "issetdefault")
    public int IsSetDefault=0;

    @JSONField(name = "isneedsave")
    public int IsNeedSave;

    /**
     * Left out of serialized JSON by serialize = false, so it is never sent but can still be
     * filled locally.
     */
    @JSONField(serialize = false)
    public String DeliverTypeName;

    @JSONField(name = "remark")
    public String Remark;
}
