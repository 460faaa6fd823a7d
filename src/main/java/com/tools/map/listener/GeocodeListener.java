/*
 * Receives forward geocoding outcomes: a ReverseGeoCodeResultModel on success, or a failure call
 * without details.
 */
package com.tools.map.listener;

import com.tools.map.model.ReverseGeoCodeResultModel;

public interface GeocodeListener {

     void onGetGeoCodeSuccess( ReverseGeoCodeResultModel reverseGeoCodeResultModel);

     void onGetGeoCodeFail();
}
