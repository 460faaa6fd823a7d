/*
 * Receives reverse geocoding results; unlike the forward listener, the failure call hands back the
 * coordinate that was requested.
 */
package com.tools.map.listener;

import com.tools.map.model.LatLngModel;
import com.tools.map.model.ReverseGeoCodeResultModel;

public interface ReverseGeocodeListener {
    void onGetReverseGeoCodeSuccess(ReverseGeoCodeResultModel reverseGeoCodeResultModel);

    void onGetReverseGeoCodeFail(LatLngModel latLngModel);
}
