/*
 * Result of a ticket price check: result code, failure text, orders, price-change flag, prepay
 * data and over-standard fields, mapped by fastjson.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

// Response
public class ValidFlightTicketPriceResponseNew implements Serializable {
    //verifyResult：校验结果  0成功   1失败   -1 价格发生变化
    // failReason：失败原因
    //isChangePrice-运行时显示：true:验价价格有变化  false:验价价格无变化
    @JSONField (name ="verifyResult")
    public Integer VerifyResult;// 0成功 1 失败 -1 验价价格变化

    @JSONField (name ="failReason")
    public String FailReason;//verifyResult 失败的原因

    @JSONField (name ="orderList")
    public List<OrderInfoNewBo> OrderList;

    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @JSONField (name ="isChangePrice")
    public boolean IsChangePrice ;//运行时显示：true:验价价格有变化  false:验价价格无变化

    @JSONField (name = "prepayInfo")
    public String PrepayInfo;//预付和ita需要的东西

    /**
     * Starts at -1, so a reply without this key leaves -1 rather than the 0 an int would default
     * to.
     */
    @JSONField (name ="isOverStandard")
    public  int IsOverStandard = -1; // 是否超标

    /**
     * Primitive and preset to 0, so an absent key and an explicit 0 look the same.
     */
    @JSONField (name = "controlType")
    public int ControlType = 0;
}
