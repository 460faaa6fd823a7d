/*
 * Result of creating a train order: the created order plus its rebate clearing settings, each
 * bound by fastjson to a lowercase key.
 */
package com.na517.railway.business.response.model.train;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CreateTrainOrderResult implements Serializable
{
    /**
     * Fixed serial version for Java serialization.
     */
    private static final long serialVersionUID = 1L; // 静态常量

    /***
     * 订单信息
     * */
    @JSONField(name = "trainOrder")
    public TrainOrder trainOrder;

    /***
     * 结算信息
     * */
    @JSONField(name = "clearingInfo")
    public ClearingInfo clearingInfo;


}
