// Stand-in for AMap search's sub-place (com.amap.api.services.poisearch.SubPoiItem), e.g. a terminal of an airport.
package com.amap.api.services.poisearch;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInPlaces;

public class SubPoiItem {
    private final JSONObject sub;
    private final int distance;

    public SubPoiItem(JSONObject sub, LatLonPoint parent) {
        this.sub = sub;
        distance = (int) Math.round(StandInPlaces.distance(parent.getLatitude(), parent.getLongitude(),
                sub.getDoubleValue("lat"), sub.getDoubleValue("lng")));
    }

    public String getTitle() {
        return sub.getString("name");
    }

    public String getSubName() {
        return sub.getString("sub");
    }

    public String getSubTypeDes() {
        return sub.getString("type");
    }

    public int getDistance() {
        return distance;
    }

    public LatLonPoint getLatLonPoint() {
        return StandInPlaces.point(sub);
    }
}
