// Stand-in for AMap search's place (com.amap.api.services.core.PoiItem), made from a place of the places file.
package com.amap.api.services.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.poisearch.SubPoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiItem {
    private final JSONObject place;
    private final List<SubPoiItem> subPois = new ArrayList<>();

    public PoiItem(JSONObject place) {
        this.place = place;
        JSONArray subs = place.getJSONArray("subs");
        for (int i = 0; subs != null && i < subs.size(); i++) {
            subPois.add(new SubPoiItem(subs.getJSONObject(i), StandInPlaces.point(place)));
        }
    }

    public String getTitle() {
        return place.getString("name");
    }

    public String getSnippet() {
        return place.getString("address");
    }

    public String getProvinceName() {
        return place.getString("province");
    }

    public String getCityName() {
        return place.getString("city");
    }

    public String getAdName() {
        return place.getString("district");
    }

    public String getAdCode() {
        return place.getString("adcode");
    }

    public LatLonPoint getLatLonPoint() {
        return StandInPlaces.point(place);
    }

    public List<SubPoiItem> getSubPois() {
        return subPois;
    }
}
