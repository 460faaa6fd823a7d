/*
 * Coordinates are boxed Doubles starting null, so an unset position differs from 0,0.
 */
package com.na517.hotel.model;

public class LocationInfo {
    public Double lat = null;
    public Double lon = null;
    /**
     * 定位地址 即地理位置
     */
    public String locationInfo;
}
