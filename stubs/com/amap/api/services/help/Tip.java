// Stand-in for AMap's input tip (com.amap.api.services.help.Tip), made from a place of the places file.
package com.amap.api.services.help;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInPlaces;

public class Tip {
    private final JSONObject place;

    Tip(JSONObject place) {
        this.place = place;
    }

    public String getName() {
        return place.getString("name");
    }

    public String getDistrict() {
        return place.getString("province") + place.getString("city") + place.getString("district");
    }

    public String getAddress() {
        return place.getString("address");
    }

    public String getAdcode() {
        return place.getString("adcode");
    }

    public LatLonPoint getPoint() {
        return StandInPlaces.point(place);
    }
}
