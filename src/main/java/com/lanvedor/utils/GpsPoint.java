/*
 * Holds one latitude/longitude pair; it has no setters, so values are fixed at construction.
 */
package com.lanvedor.utils;

/**
 * 经纬度坐标点
 */
public class GpsPoint {

    private double lat;
    private double lon;

    public GpsPoint(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
