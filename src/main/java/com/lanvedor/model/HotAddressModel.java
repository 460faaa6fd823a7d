/*
 * Serializable data holder for a recommended pickup address: ids, city, label, address text and
 * two latitude/longitude pairs. The setters only store values and check nothing. Nothing here
 * derives one coordinate pair from the other or keeps them consistent.
 */
package com.lanvedor.model;

import java.io.Serializable;

/**
 * 用车推荐（热门）地址
 */
public class HotAddressModel implements Serializable {

    /**
     * Identifier of this address entry; nothing here checks that it is unique.
     */
    private String keyID;
    private String cityID;
    private String cityName;
    /**
     * Int label id; defaults to 0 when never set.
     */
    private int labelID;
    private String poiAddress;
    private String poiDetailAddress;
    /**
     * Coordinate pair in the system named BaiDu; the latitude and longitude setters are
     * independent, so callers must set both.
     */
    private double poiLatBaiDu;
    private double poiLngBaiDu;
    /**
     * Second pair for the same point in the system named Mars; it is not computed from the pair
     * above.
     */
    private double poiLatMars;
    private double poiLngMars;

    public String getKeyID() {
        return keyID;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getLabelID() {
        return labelID;
    }

    public void setLabelID(int labelID) {
        this.labelID = labelID;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }

    public String getPoiDetailAddress() {
        return poiDetailAddress;
    }

    public void setPoiDetailAddress(String poiDetailAddress) {
        this.poiDetailAddress = poiDetailAddress;
    }

    public double getPoiLatBaiDu() {
        return poiLatBaiDu;
    }

    public void setPoiLatBaiDu(double poiLatBaiDu) {
        this.poiLatBaiDu = poiLatBaiDu;
    }

    public double getPoiLngBaiDu() {
        return poiLngBaiDu;
    }

    public void setPoiLngBaiDu(double poiLngBaiDu) {
        this.poiLngBaiDu = poiLngBaiDu;
    }

    public double getPoiLatMars() {
        return poiLatMars;
    }

    public void setPoiLatMars(double poiLatMars) {
        this.poiLatMars = poiLatMars;
    }

    public double getPoiLngMars() {
        return poiLngMars;
    }

    public void setPoiLngMars(double poiLngMars) {
        this.poiLngMars = poiLngMars;
    }
}
