package com.lanvedor.business.car;

import java.io.Serializable;

/**
 * 地点下的子地点（如入口、航站楼）
 */
public class SubPoiModel implements Serializable {

    private String name;
    private String sname;
    private String address;
    private String subtype;
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
