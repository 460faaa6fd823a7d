/*
 * Draws a driving route on an AMap map as a single polyline. The constructor keeps the map, the
 * route and its two end points. The width and color setters only change fields, so they affect the
 * line built by the next addToMap call. addToMap adds the line and keeps its handle, which
 * removeFromMap uses to take the line off the map again.
 */
package com.tools.map.gaode;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：起点、路径各段的点和终点连成一条线画在地图上
 */
public class DrivingRouteOverlay {
    private final AMap mAMap;
    private final DrivePath mDrivePath;
    private final LatLonPoint mStartPoint;
    private final LatLonPoint mEndPoint;
    private float mRouteWidth = 18;
    private boolean mIsColorfulline = true;
    /**
     * Handle of the line added by addToMap; null before that call and again after removeFromMap.
     */
    private Polyline mPolyline;

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        mAMap = amap;
        mDrivePath = path;
        mStartPoint = start;
        mEndPoint = end;
    }

    /** 节点图标不画，故只记下设置 */
    public void setNodeIconVisibility(boolean visible) {
    }

    public void setIsColorfulline(boolean isColorfulline) {
        mIsColorfulline = isColorfulline;
    }

    public void setRouteWidth(float width) {
        mRouteWidth = width;
    }

    /**
     * Points run in this order: the start, then every step's polyline points in step order, then
     * the end. For example, two steps of three points each give eight points. With a null path or
     * a null step list, the line goes straight from start to end.
     */
    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        points.add(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()));
        if (mDrivePath != null && mDrivePath.getSteps() != null) {
            for (DriveStep step : mDrivePath.getSteps()) {
                for (LatLonPoint p : step.getPolyline()) {
                    points.add(new LatLng(p.getLatitude(), p.getLongitude()));
                }
            }
        }
        points.add(new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude()));
        // Width and color are read only here, so changing them later needs another addToMap. The
        // flag picks one of two fixed colors.
        mPolyline = mAMap.addPolyline(new PolylineOptions().addAll(points).width(mRouteWidth)
                .color(mIsColorfulline ? Color.rgb(0x2e, 0xd1, 0x84) : Color.rgb(0x11, 0x9d, 0xee)));
    }

    public void removeFromMap() {
        // The null check makes a call before addToMap, or a second call in a row, do nothing.
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
    }
}
