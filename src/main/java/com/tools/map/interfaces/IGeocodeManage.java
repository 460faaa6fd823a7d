/*
 * Declares geocoding requests: reverseGeocode starts from a LatLngModel and geocode from an
 * address and city name, with setters for the listeners that receive each outcome.
 */
package com.tools.map.interfaces;

import com.tools.map.listener.GeocodeListener;
import com.tools.map.listener.ReverseGeocodeListener;
import com.tools.map.model.LatLngModel;

public interface IGeocodeManage {

    void reverseGeocode(LatLngModel latLngModel);

    void geocode(String address, String cityname);

    void setReverseGeocodeListener(ReverseGeocodeListener reverseGeocodeListener);

    void setGeocodeListener(GeocodeListener geocodeListener);


}
