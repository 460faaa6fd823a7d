// Stand-in for AMap's reverse geocoded address (com.amap.api.services.geocoder.RegeocodeAddress): the address of the
// place of the places file nearest the point; that place is the area of interest when it lies within the radius.
package com.amap.api.services.geocoder;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.road.Crossroad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RegeocodeAddress {
    private final JSONObject place;
    private final boolean within;

    RegeocodeAddress(JSONObject place, boolean within) {
        this.place = place;
        this.within = within;
    }

    static String format(JSONObject p) {
        String province = p.getString("province");
        String city = p.getString("city");
        return province + (city.equals(province) ? "" : city) + p.getString("district") + p.getString("address");
    }

    public String getProvince() {
        return place.getString("province");
    }

    public String getCity() {
        return place.getString("city");
    }

    public String getDistrict() {
        return place.getString("district");
    }

    public String getFormatAddress() {
        return format(place) + (within ? place.getString("name") : "");
    }

    public StreetNumber getStreetNumber() {
        return new StreetNumber(place.getString("street"), place.getString("number"));
    }

    /**
     * Always one road, the nearest place's street, unlike AMap, which lists the roads found near
     * the point.
     */
    public List<RegeocodeRoad> getRoads() {
        List<RegeocodeRoad> roads = new ArrayList<>();
        roads.add(new RegeocodeRoad(place.getString("street")));
        return roads;
    }

    /**
     * Always empty here, unlike AMap, which lists the crossroads near the point.
     */
    public List<Crossroad> getCrossroads() {
        return Collections.emptyList();
    }

    public List<AoiItem> getAois() {
        List<AoiItem> aois = new ArrayList<>();
        if (within) {
            aois.add(new AoiItem(place.getString("name")));
        }
        return aois;
    }
}
