/*
 * Holds one row of a train order listing: order and refund ids, status code and name, train type
 * and code, stations, times, and the passenger and paper receiver names, each bound to the
 * same-named JSON key through fastjson.
 */
package com.na517.railway.business.response.model.train;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TrainOrderList implements Serializable {
    private static final long serialVersionUID = 1L;
    @JSONField(name = "orderID")
    public String orderID;

    @JSONField(name = "status")
    public int status;

    @JSONField(name = "statusName")
    public String statusName;

    @JSONField(name = "trainCode")
    public String trainCode;

    @JSONField(name = "paperReceiver")
    public String paperReceiver;

    @JSONField(name = "passengerName")
    public String passengerName;
    @JSONField(name = "refundOrderID")
    public String refundOrderID;

    @JSONField(name = "trainType")
    public String trainType;


    @JSONField(name = "fromStation")
    public String fromStation;

    @JSONField(name = "arriveStation")
    public String arriveStation;

    @JSONField(name = "fromTime")
    public String fromTime;

    @JSONField(name = "arriveTime")
    public String arriveTime;

    /**
     * Package-private, so only this package can create rows with new.
     */
    TrainOrderList() {
    }

}
