/*
 * Filter conditions for train search: train types, departure stations and arrival stations, each
 * kept as a list of strings behind a getter and setter. Each setter stores the caller's list
 * reference itself, so later changes the caller makes to that list show through the getter. A null
 * argument is stored as is.
 */
package com.na517.railway.business.response.model.train;

import java.io.Serializable;
import java.util.List;

public class ConditionVo implements Serializable
{

    private static final long serialVersionUID = 1L;// 静态常量


    // 车次类型
    private List<String> trainTypeList;

    // 出发车站
    private List<String> startStationList;

    // 到达车站
    private List<String> stopStationList;

    // 车次类型
    public void setTrainTypeList(List<String> trainTypeList)
    {
        // Assigns the reference without copying it; the departure and arrival setters below do the
        // same.
        this.trainTypeList = trainTypeList;
    }

    public List<String> getTrainTypeList()
    {
        return trainTypeList;
    }

    // 出发车站列表
    public void setStartStationList(List<String> startStationList)
    {
        this.startStationList = startStationList;
    }

    public List<String> getStartStationList()
    {
        return startStationList;
    }

    // 到达车站列表
    public void setStopStationList(List<String> stopStationList)
    {
        this.stopStationList = stopStationList;
    }

    public List<String> getStopStationList()
    {
        return stopStationList;
    }


}
