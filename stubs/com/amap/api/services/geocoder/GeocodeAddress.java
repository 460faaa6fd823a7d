// Stand-in for AMap's geocoded address (com.amap.api.services.geocoder.GeocodeAddress), made from a place of the
// places file.
package com.amap.api.services.geocoder;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInPlaces;

public class GeocodeAddress {
    private final JSONObject place;

    GeocodeAddress(JSONObject place) {
        this.place = place;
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

    public String getNeighborhood() {
        return place.getString("name");
    }

    public String getFormatAddress() {
        return RegeocodeAddress.format(place) + place.getString("name");
    }

    public LatLonPoint getLatLonPoint() {
        return StandInPlaces.point(place);
    }
}
