/*
 * Converts coordinates between systems; bd09Togcj02 maps a BD-09 point to GCJ-02.
 */
package com.lanvedor.utils;

/**
 * 坐标系转换
 */
public class GpsPointUtils {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 百度坐标(BD-09)转火星坐标(GCJ-02)
     */
    public static GpsPoint bd09Togcj02(double bdLat, double bdLon) {
        // Removes the fixed offsets first, then adjusts radius and angle before converting back.
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // Latitude comes from z·sinθ and longitude from z·cosθ, matching GpsPoint's (lat, lon)
        // order.
        return new GpsPoint(z * Math.sin(theta), z * Math.cos(theta));
    }
}
