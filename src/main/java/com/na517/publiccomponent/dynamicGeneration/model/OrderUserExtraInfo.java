/*
 * Per-passenger entry for an extra order field: a passenger name, three sign strings and a
 * business value, kept in private fields behind plain accessors. Lists of it are held by
 * OrderUserExtraInfoDetail and OrderUserExtraInfoDetailLow.
 */
package com.na517.publiccomponent.dynamicGeneration.model;

public class OrderUserExtraInfo {

    private String passengerName;
    private String passengerSign1;
    private String passengerSign2;
    private String passengerSign3;
    private String busiValue;

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getPassengerSign1() {
        return passengerSign1;
    }

    public void setPassengerSign1(String passengerSign1) {
        this.passengerSign1 = passengerSign1;
    }

    public String getPassengerSign2() {
        return passengerSign2;
    }

    public void setPassengerSign2(String passengerSign2) {
        this.passengerSign2 = passengerSign2;
    }

    public String getPassengerSign3() {
        return passengerSign3;
    }

    public void setPassengerSign3(String passengerSign3) {
        this.passengerSign3 = passengerSign3;
    }

    public String getBusiValue() {
        return busiValue;
    }

    public void setBusiValue(String busiValue) {
        this.busiValue = busiValue;
    }
}
