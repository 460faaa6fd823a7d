/*
 * One refunded ticket within a refund order, linked to it by RefoundOrderId. Money fields are
 * mixed: TicketPrice and SellSalesPrice are BigDecimal while TotalMoney, RefundMoney and
 * HandingCharge are strings, so code combining them must convert first.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 退票信息
 */
public class ReverseTicketInfoBo implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "KeyId")
    public String KeyId;

    @JSONField(name = "RefoundOrderId")
    public String RefoundOrderId;

    @JSONField(name = "UserName")
    public String UserName;

    @JSONField(name = "CardTypeName")
    public String CardTypeName;

    @JSONField(name = "PassengerType")
    public String PassengerType;

    @JSONField(name = "PassengerTypeName")
    public String PassengerTypeName;

    /**
     * Raw card number as received; RefundResponse.hideCardNo can mask it before display.
     */
    @JSONField(name = "CardNo")
    public String CardNo;

    @JSONField(name = "TicketNo")
    public String TicketNo;
    @JSONField(name = "TicketPrice")
    public BigDecimal TicketPrice;
    @JSONField(name = "TotalMoney")
    public String TotalMoney;

    @JSONField(name = "RefundMoney")
    public String RefundMoney;

    @JSONField(name = "HandingCharge")
    public String HandingCharge;
    @JSONField(name = "SellSalesPrice")
    public BigDecimal SellSalesPrice;
}
