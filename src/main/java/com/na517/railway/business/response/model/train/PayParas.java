/*
 * Parameter block for a bank payment. It carries a timestamp, merchant ID, signature, order count,
 * total amount, the authorising and paying accounts, an authorisation-only flag and one nested
 * order. timeStamp is a 32-bit int, so it cannot hold values above 2147483647. The total is a
 * string, while the nested order's amount is a double.
 */
package com.na517.railway.business.response.model.train;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Package-private, so only classes in this package, such as the train payment response, can refer
 * to the type.
 */
class PayParas implements Serializable
{

    private static final long serialVersionUID = 1L;
    /**
     * 授权时间（如:1403166620）
     */
    @JSONField(name = "time_stamp")
    public int timeStamp;
    /**
     * business_id
     */
    @JSONField(name = "business_id")
    public String businessId;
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
    /**
     * 订单总数
     */
    @JSONField(name = "order_count")
    public int orderCount;
    /**
     * 订单总金额,单位万元(如：￥2000,请填0.2)[大于0]
     */
    @JSONField(name = "total_amount")
    public String totalAmount;
    /**
     * 授权用户
     */
    @JSONField(name = "balance_account")
    public String balanceAccount;
    /**
     * 支付用户
     */
    @JSONField(name = "pay_account")
    public String payAccount;
    /**
     * 只做订单授权处理
     */
    @JSONField(name = "only")
    public int only;
    /**
     * (内容无需更改)
     */
    @JSONField(name = "order0")
    public Order0 order0;

}
