package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 支付模型
 *
 */
public class PayModelInfo implements Serializable {
    /**
     * 业务ID
     */
    @JSONField(name = "BusinessID")
    public String businessid;
    /**
     * 总支付金额
     */
    @JSONField(name = "TotalAmount")
    public BigDecimal totalamount;
    /**
     * 总优惠金额
     */
    @JSONField(name = "TotalDiscountAmount")
    public BigDecimal totaldiscountamount;
    /**
     * 支付账号
     */
    @JSONField(name = "PayAccount")
    public String payaccount;
    /**
     * 渠道账号ID
     */
    @JSONField(name = "BalanceAccount")
    public String balanceaccount;
    /**
     * 时间戳
     */
    @JSONField(name = "TimeStamp")
    public String timestamp;
    /**
     * 手续费类型
     */
    @JSONField(name = "HandlingChargeType")
    public int handlingchargetype;
    /**
     * 订单列表
     */
    @JSONField(name = "OrderList")
    public List<OrderInfo> orderlist;
}
