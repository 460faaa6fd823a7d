// Stand-in for AMapUtils (com.amap.api.maps.AMapUtils): the great-circle distance in metres.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.StandInPlaces;

public final class AMapUtils {
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return (float) StandInPlaces.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
