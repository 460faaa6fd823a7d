/*
 * Measures distance between two points in two ways. getDistance converts both points with
 * ConvertPointUtil.baiduConvertToGaode and asks AMapUtils for the straight-line distance. The
 * static getBdDistance uses the haversine formula on the raw coordinates.
 */
package com.tools.map.gaode;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.tools.map.interfaces.IMapUtil;
import com.tools.map.model.LatLngModel;
import com.tools.map.utils.ConvertPointUtil;

public class GaodeMapUtil implements IMapUtil {

    private static double pi = 3.14159265358979324;
    private Context mContext;

    public GaodeMapUtil(Context context) {
        mContext = context;
    }

    @Override
    public double getDistance(LatLngModel startPoint, LatLngModel endPoint) {
        LatLngModel convertStartPoint = ConvertPointUtil.baiduConvertToGaode(startPoint);
        LatLngModel convertEndPoint = ConvertPointUtil.baiduConvertToGaode(endPoint);
        LatLng lng1 = new LatLng(convertStartPoint.getLatitude(), convertStartPoint.getLongitude());
        LatLng lng2 = new LatLng(convertEndPoint.getLatitude(), convertEndPoint.getLongitude());
        return AMapUtils.calculateLineDistance(lng1, lng2);
    }

    /**
     * Converts degrees to radians using the pi field.
     */
    private static double rad(double d) {
        return d * pi / 180.0;
    }

    public static double getBdDistance(LatLngModel startPoint, LatLngModel endPoint) {
        double lon1 = startPoint.getLatitude();
        double lat1 = startPoint.getLongitude();
        double lon2 = endPoint.getLatitude();
        double lat2 = endPoint.getLongitude();

        double radLat1 = rad(lon1);
        double radLat2 = rad(lon2);
        double a = radLat1 - radLat2;
        double b = rad(lat1) - rad(lat2);
        // Haversine central angle in radians, from the latitude and longitude differences of the
        // two points.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // Multiplied by a 6378.137 km radius, giving kilometres.
        s = s * 6378.137;// EARTH_RADIUS;
        // Rounded to four decimals of a kilometre and then scaled to metres; for example,
        // 1.23456789 km becomes 1.2346 km and is returned as 1234.6.
        s = Math.round(s * 10000) / 10000.0;
        s *= 1000;
        return s;
    }
}
