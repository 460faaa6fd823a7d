/*
 * Serializable result of a lookup between a coordinate and an address: the address parts, road
 * data, a place name and the coordinate. Fields are filled through setters and read through
 * getters. Any field never set stays null or 0.0.
 */
package com.tools.map.model;

import java.util.List;
import java.io.Serializable;

/**
 * 逆地理编码（坐标转地址）/地理编码结果
 */
public class ReverseGeoCodeResultModel implements Serializable {
    private String province;
    private String city;
    private String district;
    private String address;
    private String street;
    /**
     * Named streetNo here, while LocationResultModel calls the same kind of value streetNum.
     */
    private String streetNo;
    private String road;
    /**
     * The setter stores the list the caller passes, so later changes by the caller show up here.
     * Java serialization of this object needs that list's class to be serializable too, as with
     * ArrayList.
     */
    private List<String> crossRoads;
    private String poiname;
    /**
     * 0.0 until the setter runs.
     */
    private double latitude;
    private double longitude;

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public void setCrossRoads(List<String> crossRoads) {
        this.crossRoads = crossRoads;
    }

    public String getPoiname() {
        return poiname;
    }

    public void setPoiname(String poiname) {
        this.poiname = poiname;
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
