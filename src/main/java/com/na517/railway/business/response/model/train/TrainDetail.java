/*
 * Full detail of one train run between two stations. It holds dates and times, day count, the
 * seat-type list, total distance, running time and the train's first and last stations. It is
 * nested in the listing trip under trainDetail, and its isSuccess flag reads false when the key is
 * absent.
 */
package com.na517.railway.business.response.model.train;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class TrainDetail implements Serializable
{

    private static final long serialVersionUID = 1L;
    @JSONField(name = "startStation")
    public String startStation;
    @JSONField(name = "stopStation")
    public String stopStation;
    @JSONField(name = "depDate")
    public String depDate;
    @JSONField(name = "arrDate")
    public String arrDate;
    @JSONField(name = "depTime")
    public String depTime;
    @JSONField(name = "arrTime")
    public String arrTime;
    @JSONField(name = "railwayLastDay")
    public int railwayLastDay;
    /**
     * Null when the key is missing, so check it before iterating the seat types.
     */
    @JSONField(name = "seatTypeList")
    public List<SeatType> seatTypeList;

    @JSONField(name = "isSuccess")
    public boolean isSuccess;
    /** 全程里程 */
    @JSONField(name = "railwayEntireMeters")
    public String railwayEntireMeters;
    /** 运行时间 */
    @JSONField(name = "railwayDuringTime")
    public String railwayDuringTime;
    /** 始发站 */
    @JSONField(name = "begainStation")
    public String begainStation;
    /** 到达站 */
    @JSONField(name = "endStation")
    public String endStation;

}
