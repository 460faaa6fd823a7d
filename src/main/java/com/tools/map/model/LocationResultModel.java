/*
 * Serializable holder for one location result: address parts as strings, an accuracy, a location
 * type code and a coordinate pair. It has no constructor logic. Every field starts as null or 0
 * and is filled one at a time through setters, so a reader gets null for any address part that was
 * never set.
 */
package com.tools.map.model;

import java.io.Serializable;

/**
 * 定位结果（坐标为转换后的百度坐标）
 */
public class LocationResultModel implements Serializable {
    private String country;
    private String province;
    private String city;
    private String district;
    private String address;
    private String street;
    private String streetNum;
    private String aoiname;
    /**
     * Stored exactly as given; this class enforces no unit or range.
     */
    private float accuracy;
    /**
     * A code kept as passed; nothing here gives its values a meaning, and 0 is also what an unset
     * field holds.
     */
    private int locationType;
    /**
     * The coordinate is kept as two doubles rather than a LatLngModel. A value of 0.0 may mean
     * unset or a real zero, and this class cannot tell the two apart.
     */
    private double latitude;
    private double longitude;

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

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

    public String getStreetNum() {
        return streetNum;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public String getAoiname() {
        return aoiname;
    }

    public void setAoiname(String aoiname) {
        this.aoiname = aoiname;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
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
