/*
 * Holds the delivery details for an order: recipient, phone, postcode, address, method, fee,
 * remark and flags for saving the address.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class DeliveryInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 配送单订单ID
     */
    @JSONField(name = "DeliveryOrderID")
    public String DeliveryOrderID;

    /**
     * 配送人
     */
    @JSONField(name = "Name")
    public String Name;

    /**
     * 电话
     */
    @JSONField(name = "MobileNo")
    public String MobileNo;

    /**
     * 邮编
     */
    @JSONField(name = "PostCode")
    public String PostCode;

    /**
     * 送票地址
     */
    @JSONField(name = "Address")
    public String Address;

    /**
     * 配送方式
     */
    @JSONField(name = "DeliveryType")
    public String DeliveryType;

    /**
     * 是否设置为默认地址
     */
    @JSONField(name = "IsSetDefault")
    public int IsSetDefault = 0;

    /**
     * 是否需要保存地址
     */
    @JSONField(name = "IsNeedSave")
    public int IsNeedSave;

    /**
     * Fee held as BigDecimal, so it is null when not set and exact when it is.
     */
    @JSONField(name = "MailingFee")
    public BigDecimal MailingFee;

    /**
     * Sent under the lower-case key "remark", unlike the capitalized keys of the other fields.
     */
    @JSONField(name = "remark")
    public String Remark;
}
