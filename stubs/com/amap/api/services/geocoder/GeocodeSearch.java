// Stand-in for AMap's geocoding (com.amap.api.services.geocoder.GeocodeSearch), a remote service. A name is looked up
// among the places of the places file (name or address holding it, in the query's city); a point answers the
// address of the nearest place.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        double lat = query.getPoint().getLatitude();
        double lng = query.getPoint().getLongitude();
        JSONObject place = StandInPlaces.nearest(lat, lng);
        RegeocodeResult result = place == null ? null : new RegeocodeResult(query, new RegeocodeAddress(place,
                StandInPlaces.distance(lat, lng, place.getDoubleValue("lat"), place.getDoubleValue("lng"))
                        <= query.getRadius()));
        final OnGeocodeSearchListener l = listener;
        StandInPlaces.answer(result, new StandInPlaces.Answer<RegeocodeResult>() {
            @Override
            public void deliver(RegeocodeResult r) {
                if (l != null) {
                    l.onRegeocodeSearched(r, StandInPlaces.OK);
                }
            }
        });
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        List<GeocodeAddress> addresses = new ArrayList<>();
        for (JSONObject p : StandInPlaces.find(query.getLocationName(), query.getCity())) {
            addresses.add(new GeocodeAddress(p));
        }
        final OnGeocodeSearchListener l = listener;
        StandInPlaces.answer(new GeocodeResult(query, addresses), new StandInPlaces.Answer<GeocodeResult>() {
            @Override
            public void deliver(GeocodeResult r) {
                if (l != null) {
                    l.onGeocodeSearched(r, StandInPlaces.OK);
                }
            }
        });
    }
}
