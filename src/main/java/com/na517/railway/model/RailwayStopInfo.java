package com.na517.railway.model;

import java.io.Serializable;

/**
 * 经停信息详情
 */
public class RailwayStopInfo  implements Serializable {

    public String stationName;//站名
    public String arrivalTime;//到达时间
    public String setOffTime;//出发时间
    /**
     * Stop time at the station; null when the server gives none.
     */
    public Integer stationStayTime;//停留时间
    public Integer stationTag;//站点标识

}
