/*
 * One train in a search listing: number, type, stations, HH:mm departure and arrival times,
 * running time, whether the stations are the train's first and last, lowest fare, tickets left,
 * sale start and a nested detail with seat types. Four seat-info strings, four gray flags and
 * maxSeatNum have no JSONField annotations, so fastjson handles them with its default naming.
 */
package com.na517.railway.business.response.model.train;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RailwayTrip implements Serializable {


    /**
     * Fixed serial version for Java serialization.
     */
    private static final long serialVersionUID = 1L;// 静态常量

    /**
     * 车次信息
     * */

    /** 车次 */
    @JSONField(name = "trainNumber")
    public String trainNumber;

    /** 车次类型 */
    @JSONField(name = "trainType")
    public String trainType;

    /** 出发站 */
    @JSONField(name = "startStation")
    public String startStation;

    /** 到达站 */
    @JSONField(name = "stopStation")
    public String stopStation;

    /** 发车时间 HH:mm*/
    @JSONField(name = "depTime")
    public String depTime;

    /** 到达时间 HH:mm */
    @JSONField(name = "arrTime")
    public String arrTime;

    /** 运行时间 **/
    @JSONField(name = "railwayDuringTime")
    public String railwayDuringTime;

    /** 是否是始发站 **/
    @JSONField(name = "isBegainStation")
    public boolean isBegainStation;

    /** 是否是终到站 **/
    @JSONField(name = "isEndStation")
    public boolean isEndStation;

    /** 车票最小费用 */
    @JSONField(name = "ticketMinimumFee")
    public double ticketMinimumFee;

    /** 余票数 */
    @JSONField(name = "ticktesLeftNo")
    public int ticktesLeftNo;

    /** 日历天数 */
    @JSONField(name = "railwayLastDay")
    public int railwayLastDay;

    /** 列车详情 */
    @JSONField(name = "trainDetail")
    public TrainDetail trainDetail;

    public String seatInfoOne;

    public boolean isFourGray;

    public boolean isThreeGray;

    public boolean isTwoGray;

    public boolean isOneGray;

    public String  seatInfoTwo;
    public String seatInfoThree;
    public String seatInfoFour;

    /**
     * A primitive int, so it is 0 until set.
     */
    public int maxSeatNum;


    @JSONField(name = "trainStatus")
    public String trainStatus;

    /** 开售时间 **/
    @JSONField(name = "startSaleTime")
    public String startSaleTime;

    // 车次备注信息 Str
    @JSONField(name = "note")
    public String note;

}
