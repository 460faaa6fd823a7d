// Stand-in for AMap's moving marker (com.amap.api.maps.utils.overlay.SmoothMoveMarker): one marker on the map that the
// app moves; stopMove ends its current animation where it stands.
package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class SmoothMoveMarker {
    private final AMap map;
    private Marker marker;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public Marker getMarker() {
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions());
        }
        return marker;
    }

    public void setPosition(LatLng position) {
        getMarker().setPosition(position);
    }

    public void stopMove() {
        getMarker().setAnimation(null);
    }
}
