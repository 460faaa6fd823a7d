/*
 * One order inside a payment request, with merchant and order IDs, amount, goods text,
 * split-account target and signature fields under snake_case JSON keys. The amount is a double in
 * units of ten thousand yuan, so 350 yuan is sent as 350 / 10000 = 0.035. Being a binary double,
 * it cannot hold every decimal fraction exactly.
 */
package com.na517.railway.business.response.model.train;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Order0 implements Serializable {
    /**
     * Fixed serial version for Java serialization.
     */
    private static final long serialVersionUID = 1L;


    /**
     * business_id
     */
    @JSONField(name = "business_id")
    public String businessId;

    /**
     * 商户订单号
     */
    @JSONField(name = "order_id")
    public String orderId;

    /**
     * 订单金额,单位万元(如:￥2000,请填0.2)[大于0]
     */
    @JSONField(name = "pay_amount")
    public double payAmount;

    /**
     * 商品名称
     */
    @JSONField(name = "subject")
    public String subject;

    /**
     * 商品描述
     */
    @JSONField(name = "description")
    public String description;

    /**
     * 商品备注
     */
    @JSONField(name = "remark")
    public String remark;
    /**
     * 分账商户目标
     */
    @JSONField(name = "receive_type")
    public String receiveType;
    /**
     * (分账情况有第三方自己确定)
     */
    @JSONField(name = "extend_param")
    public String extendParam;
    /**
     * 签名加密类型(MD5)
     */
    @JSONField(name = "sign_type")
    public String signType;
    /**
     * RSA(P3)验签
     */
    @JSONField(name = "sign")
    public String sign;

}
