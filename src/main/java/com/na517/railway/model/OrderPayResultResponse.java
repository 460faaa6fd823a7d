package com.na517.railway.model;

/**
 * Not Serializable, unlike most models in this package.
 */
public class OrderPayResultResponse {

    /**
     * 订单号
     * */
    public String orderID;

    /**
     * 支付结果 getOrderPayResult 接口返回
     * */
    public String result;

    /**
     * 是否支付成功 getOrderPayResult 接口返回
     * */
    public boolean isSuccess;

    /**
     * 大钱方支付的成功状态
     * 如果 isSuccess 为false ，只做异常抛出，回调不中断，继续给大前方回调。
     * */
    public boolean isPaySuccess;
}
