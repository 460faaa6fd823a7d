/*
 * Carries the city, start and end coordinates, an inner type and a departure time for a query of
 * supported cars and fees; every field is public and also has a getter and setter.
 */
package com.lanvedor.business.car.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class GetSupportedCarAndFeeReq implements Serializable {

    /**
     * The fastjson names repeat the field names, so the JSON keys are city, flng, flat, tlng and
     * tlat either way.
     */
    @JSONField(name = "city")
    public String city; // 所在城市
    @JSONField(name = "flng")
    public double flng; // 出发坐标经度
    @JSONField(name = "flat")
    public double flat; // 出发坐标纬度
    @JSONField(name = "tlng")
    public double tlng; // 到达坐标经度
    @JSONField(name = "tlat")
    public double tlat; // 达到坐标纬度
    /**
     * innertype and departuretime carry no annotation; innertype reads 0 when unset and
     * departuretime stays null.
     */
    public int innertype;
    public Date departuretime; // 出发时间

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getFlng() {
        return flng;
    }

    public void setFlng(double flng) {
        this.flng = flng;
    }

    public double getFlat() {
        return flat;
    }

    public void setFlat(double flat) {
        this.flat = flat;
    }

    public double getTlat() {
        return tlat;
    }

    public void setTlat(double tlat) {
        this.tlat = tlat;
    }

    public double getTlng() {
        return tlng;
    }

    public void setTlng(double tlng) {
        this.tlng = tlng;
    }

    public int getInnertype() {
        return innertype;
    }

    public void setInnertype(int innertype) {
        this.innertype = innertype;
    }

    public Date getDeparturetime() {
        return departuretime;
    }

    public void setDeparturetime(Date departuretime) {
        this.departuretime = departuretime;
    }

}
