/*
 * Response to paying a train order. It holds a status code, the third-party trade number, the
 * submit mode, the bank parameter block, the payment URL, a price-change flag and the amount. Here
 * the amount is a double, not the BigDecimal used in the general pay result.
 */
package com.na517.railway.business.response.model.train;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PayTrainOrderResponse implements Serializable {
    /**
     * Fixed serial version for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * code
     */
    @JSONField(name = "code")
    public String code;
    /**
     * 三方订单号
     */
    @JSONField(name = "payTradeNo")
    public String payTradeNo;
    /**
     * 提交形式 （0 直接跳转到工行   1 跳转到第三方网站 page）
     */
    @JSONField(name = "paymodel")
    public Paymodel paymodel;
    /**
     * 工行参数
     */
    @JSONField(name = "payParas")
    public PayParas payParas;
    /**
     * 支付url
     */
    @JSONField(name = "payUrl")
    public String payUrl;
    /**
     * 是否有变价
     */
    @JSONField(name = "isChangePrice")
    public boolean isChangePrice;
    /**
     * 支付金额
     */
    @JSONField(name = "paymoney")
    public double paymoney;


}
