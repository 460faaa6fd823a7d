/*
 * Holds the passengers, cabin, flight numbers, take-off time and card numbers used to check
 * whether an order would repeat an issued ticket; each field is a plain string.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/*判断是否重复出票的 请求参数
 */
public class QueryRepeatCreateOrderRequest implements Serializable {

    @JSONField(name = "passengers")
    public String passengers;
    @JSONField(name = "cabin")
    public String cabin;
    @JSONField(name = "flightNos")
    public String flightNos;
    @JSONField(name = "takeOffTime")
    public String takeOffTime;
    @JSONField(name = "cardNos")
    public String cardNos;

}
