/*
 * Holds the detail of one train trip as a plain mutable bean: dates and times, two pairs of
 * station names with start and stop indexes, duration and distance text, a seat type list and a
 * stop list. Every field is public and also has a getter and setter that read or write it
 * directly, so field access and accessor calls are interchangeable. Nothing is parsed, checked or
 * copied.
 */
package com.na517.railway.business.response.model.train;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable without a declared serialVersionUID, so the JVM derives the id from the class
 * shape, and adding, removing or retyping a field changes that id for data serialized earlier.
 */
public class TrainDetailQueryResult implements Serializable {

    /**
     * 到达日期
     */
    public String arrDate;
    /**
     * 到达时间
     */
    public String arrTime;
    /**
     * 始发站
     */
    public String begainStation;
    /**
     * 出发日期
     */
    public String depDate;
    /**
     * 始发时间
     */
    public String depTime;
    /**
     * 到达站
     */
    public String endStation;
    /**
     * 车程时间
     */
    public String railwayDuringTime;
    /**
     * 车程公里
     */
    public String railwayEntireMeters;
    /**
     * 车次
     */
    public String trainCode;
    /**
     * 持续天数
     */
    public int railwayLastDay;
    /**
     * 座位类型集合
     */
    public List<SeatType> seatTypeList;
    /**
     * 始发站
     */
    public String startStation;
    /**
     * 始发站序号
     */
    public int startStationIndex;
    /**
     * 终点站
     */
    public String stopStation;
    /**
     * 终点站序号
     */
    public int stopStationIndex;
    /**
     * 停靠信息列表
     */
    public List<TrainStopInfo> trainStopInfo;

    /**
     * Dates and times are raw strings; no format is checked, so the matching getter returns
     * whatever text was passed in.
     */
    public void setArrDate(String arrDate) {
        this.arrDate = arrDate;
    }

    public String getArrDate() {
        return arrDate;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public String getArrTime() {
        return arrTime;
    }

    /**
     * begainStation and startStation carry the same label in their comments but are separate
     * fields; setting one leaves the other untouched, so code filling this object must set each
     * one it relies on.
     */
    public void setBegainStation(String begainStation) {
        this.begainStation = begainStation;
    }

    public String getBegainStation() {
        return begainStation;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public String getDepDate() {
        return depDate;
    }

    public void setDepTime(String depTime) {
        this.depTime = depTime;
    }

    public String getDepTime() {
        return depTime;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setRailwayDuringTime(String railwayDuringTime) {
        this.railwayDuringTime = railwayDuringTime;
    }

    public String getRailwayDuringTime() {
        return railwayDuringTime;
    }

    public void setRailwayEntireMeters(String railwayEntireMeters) {
        this.railwayEntireMeters = railwayEntireMeters;
    }

    public String getRailwayEntireMeters() {
        return railwayEntireMeters;
    }

    public void setRailwayLastDay(int railwayLastDay) {
        this.railwayLastDay = railwayLastDay;
    }

    public int getRailwayLastDay() {
        return railwayLastDay;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getSeatTypeList, and the field stays null until this is called.
     */
    public void setSeatTypeList(List<SeatType> seatTypeList) {
        this.seatTypeList = seatTypeList;
    }

    public List<SeatType> getSeatTypeList() {
        return seatTypeList;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getStartStation() {
        return startStation;
    }

    /**
     * startStationIndex and stopStationIndex are independent ints that read 0 until set; nothing
     * here checks that the start comes before the stop or that either lies within trainStopInfo.
     */
    public void setStartStationIndex(int startStationIndex) {
        this.startStationIndex = startStationIndex;
    }

    public int getStartStationIndex() {
        return startStationIndex;
    }

    public void setStopStation(String stopStation) {
        this.stopStation = stopStation;
    }

    public String getStopStation() {
        return stopStation;
    }

    public void setStopStationIndex(int stopStationIndex) {
        this.stopStationIndex = stopStationIndex;
    }

    public int getStopStationIndex() {
        return stopStationIndex;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getTrainCode() {
        return trainCode;
    }

    /**
     * As with the seat list, the reference is kept rather than copied, and getTrainStopInfo
     * returns that same list or null.
     */
    public void setTrainStopInfo(List<TrainStopInfo> trainStopInfo) {
        this.trainStopInfo = trainStopInfo;
    }

    public List<TrainStopInfo> getTrainStopInfo() {
        return trainStopInfo;
    }

}
