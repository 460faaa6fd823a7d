/*
 * Converts coordinates between the AMap (GCJ-02) and Baidu (BD-09) systems with the widely used
 * offset formula, rounding each result to six decimal places.
 */
package com.tools.map.utils;

import com.tools.map.model.LatLngModel;

import java.math.BigDecimal;

public class ConvertPointUtil {

    /**
     * Pi scaled by 3000/180; it sets the frequency of the small sine and cosine corrections
     * applied to the radius and angle.
     */
    private static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    /**
     * 高德地图转百度地图
     *
     * @param gaodeLatLng
     * @return
     */
    public static LatLngModel gaodeConvertToBaidu(LatLngModel gaodeLatLng) {
        double gg_lon = gaodeLatLng.getLongitude();
        double gg_lat = gaodeLatLng.getLatitude();
        double x = gg_lon, y = gg_lat;
        // Treats the point as polar coordinates, nudging the radius and angle slightly, then the
        // constant shift is added after converting back.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLngModel(format(bd_lat), format(bd_lon));

    }

    /**
     * 百度转高德
     */
    public static LatLngModel baiduConvertToGaode(LatLngModel baiduLatLng) {
        double bd_lon = baiduLatLng.getLongitude();
        double bd_lat = baiduLatLng.getLatitude();
        // Undoes the forward step in reverse order: remove the constant shift first, then subtract
        // the corrections, so a round trip is approximate rather than exact.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LatLngModel(format(gg_lat), format(gg_lon));

    }

    /**
     * Rounds half-up to six decimals through BigDecimal, e.g. 39.9151234 becomes 39.915123.
     */
    private static double format(double value) {
        BigDecimal b = new BigDecimal(value);
        int scale = 6;
        int roundingMode = BigDecimal.ROUND_HALF_UP;
        return b.setScale(scale, roundingMode).doubleValue();
    }

}
