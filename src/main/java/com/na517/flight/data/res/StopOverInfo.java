/*
 * One stopover of a flight, read from the short keys seg, acInfo, tt and at.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class StopOverInfo implements Serializable{
    @JSONField(name = "seg")
    public int StopNumber ;
    @JSONField(name = "acInfo")
    public AirportCityInfo StopAirportCityInfo ;// AirportCityInfo string  停靠 Aixport/City信息

    /**
     * Never returns null. When the field is unset, it creates an empty AirportCityInfo and stores
     * it, so reading through the getter changes the object. Direct field reads can still see null.
     */
    public AirportCityInfo getStopAirportCityInfo(){
        if (StopAirportCityInfo == null){
            StopAirportCityInfo = new AirportCityInfo();
        }
        return StopAirportCityInfo;
    }

    /**
     * Null is accepted here, and the next getter call then replaces it with a fresh instance.
     */
    public void setStopAirportCityInfo(AirportCityInfo stopAirportCityInfo) {
        StopAirportCityInfo = stopAirportCityInfo;
    }

    @JSONField(name = "tt")
    public String MidTakeOffTime ;// string  起飞时间
    @JSONField(name = "at")
    public String  MidArrTime;// string  到达时间

}
