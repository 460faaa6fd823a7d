/*
 * A serializable latitude and longitude pair. The no-argument constructor leaves both at 0.0 until
 * the setters run.
 */
package com.tools.map.model;

import java.io.Serializable;

/**
 * 经纬度坐标
 */
public class LatLngModel implements Serializable {
    private double latitude;
    private double longitude;

    public LatLngModel() {
    }

    public LatLngModel(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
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

    /**
     * Joins the two values with a comma, no space and no rounding, using Java's default double
     * text. For example, 39.9 and 116.4 give "39.9,116.4".
     */
    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
