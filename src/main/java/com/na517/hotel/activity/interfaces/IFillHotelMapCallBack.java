/*
 * Callbacks for setting a map's zoom level and center point, and for opening a GPS tip.
 */
package com.na517.hotel.activity.interfaces;

import com.tools.map.model.LatLngModel;

public interface IFillHotelMapCallBack {
    void setMapLevel(int level, boolean status);

    void setMapCenterPoint(LatLngModel point);

    void openGpsTip();
}
