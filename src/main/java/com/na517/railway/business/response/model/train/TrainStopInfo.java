/*
 * Describes one stop of a train, with arrival and departure time text, station name, stay time and
 * a stop tag, held in private fields reached only through getters and setters that store and
 * return values unchecked.
 */
package com.na517.railway.business.response.model.train;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so changing the fields changes the id the JVM
 * derives.
 */
public class TrainStopInfo implements Serializable {

    private String arrivalTime;

    private String setOffTime;

    private String stationName;
    /**
     * 火车停站时间
     */
    private int stationStayTime;
    /**
     * 停靠标记
     */
    private int stationTag;

    /**
     * @param arrivalTime
     *                    到站时间
     */
    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    /**
     * @param setOffTime
     *                   离站时间
     */
    public void setSetOffTime(String setOffTime) {
        this.setOffTime = setOffTime;
    }

    public String getSetOffTime() {
        return setOffTime;
    }

    /**
     * @param stationName
     *                    站名
     */
    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationName() {
        return stationName;
    }

    /**
     * @param stationStayTime
     *                        停站时间
     */
    public void setStationStayTime(int stationStayTime) {
        // Stored as an int, so it reads 0 until set; no unit or range is enforced here.
        this.stationStayTime = stationStayTime;
    }

    public int getStationStayTime() {
        return stationStayTime;
    }

    /**
     * @param stationTag
     *                   停靠标志
     */
    public void setStationTag(int stationTag) {
        // The tag is stored as given, with no check on its value.
        this.stationTag = stationTag;
    }

    public int getStationTag() {
        return stationTag;
    }

}
