/*
 * Train-ticket payment request whose fastjson keys equal the field names. It carries the order id,
 * how and on which platform the order is paid, the amount, and the paying customer, company and
 * staff member.
 */
package com.na517.railway.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 火车票支付请求信息
 * */
public class PayTrainOrderRequest implements Serializable {

    @JSONField(name = "orderId")
    public String orderId;

    @JSONField(name = "payType")
    public int payType;//支付方式：1公司月结，2个人支付，3第三方支付，4公务卡支付

    @JSONField(name = "sellplatform")
    public int sellplatform;//支付平台：1银联手机支付，2银联pc支付，3微信支付，4支付宝支付，5线下模式,6.第三方月结，7.公务卡

    /**
     * The amount is a double, unlike the BigDecimal money fields elsewhere in this package.
     */
    @JSONField(name = "payMoney")
    public double payMoney;//支付金额

    @JSONField(name = "tmcNo")
    public String tmcNo;//客户编号

    @JSONField(name = "cropNo")
    public String cropNo;//公司编号

    @JSONField(name = "operatorName")
    public String operatorName;//操作人名称（格式：操作人（操作人编号）如“张三（123456）”）

    @JSONField(name = "tmcName")
    public String tmcName;

    @JSONField(name = "staffNo")
    public String staffNo;//支付人编号


}
