/*
 * Declares one helper computing the distance between two LatLngModel points.
 */
package com.tools.map.interfaces;

import com.tools.map.model.LatLngModel;

public interface IMapUtil {

    double getDistance(LatLngModel start, LatLngModel end);
}
