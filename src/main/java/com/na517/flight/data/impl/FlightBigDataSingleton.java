/*
 * Holds flight data in one process-wide instance: a cost-center list, the outbound flights and the
 * return flights. The JVM builds the instance when the holder class is first touched, so
 * getInstance needs no locking. Each getter creates an empty list on first read if none is stored,
 * so it never returns null. A setter stores whatever reference it is given.
 */
package com.na517.flight.data.impl;

import com.na517.costcenter.model.CCCostCenterInfoVo;
import com.na517.flight.data.res.FlightInfo;

import java.util.ArrayList;
import java.util.List;

public class FlightBigDataSingleton {

    private FlightBigDataSingleton() {
        // 避免类在外部被实例化
    }

    public static FlightBigDataSingleton getInstance(){
        return FlightBigDataSingleton.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder{
        /**
         * The holder class is loaded, and this instance built, only on the first getInstance call.
         * JVM class-initialisation rules then run that construction once.
         */
        private static final FlightBigDataSingleton INSTANCE = new FlightBigDataSingleton();
    }

    /**
     * 所属成员可见
     */
    private List<CCCostCenterInfoVo> personCostCenterList;

    public List<CCCostCenterInfoVo> getPersonCostCenterList() {
        if (personCostCenterList == null) {
            personCostCenterList = new ArrayList<>();
        }
        return personCostCenterList;
    }

    public void setPersonCostCenterList(List<CCCostCenterInfoVo> personCostCenterList) {
        // Stores the reference as given, so later changes to the caller's list show through the
        // getter. Passing null makes the next get replace it with a fresh empty list.
        this.personCostCenterList = personCostCenterList;
    }

    /**
     * 去程航班信息
     */
    private List<FlightInfo> forwardFlightInfoList;

    public List<FlightInfo> getForwardFlightInfoList() {
        if (forwardFlightInfoList == null) {
            forwardFlightInfoList = new ArrayList<>();
        }
        return forwardFlightInfoList;
    }

    public void setForwardFlightInfoList(List<FlightInfo> forwardFlightInfoList) {
        this.forwardFlightInfoList = forwardFlightInfoList;
    }

    /**
     * 返程航班信息
     */
    private List<FlightInfo> roundFlightInfoList;

    public List<FlightInfo> getRoundFlightInfoList() {
        if (roundFlightInfoList == null) {
            roundFlightInfoList = new ArrayList<>();
        }
        return roundFlightInfoList;
    }

    public void setRoundFlightInfoList(List<FlightInfo> roundFlightInfoList) {
        this.roundFlightInfoList = roundFlightInfoList;
    }
}
