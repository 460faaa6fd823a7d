/*
 * Reports the camera position when a map change starts and when it finishes.
 */
package com.tools.map.listener;

import com.tools.map.model.LatLngModel;

public interface MapStatusChanageListener {
    void onMapChangeFinish(LatLngModel cameraPosition);
    void onMapChangeStart(LatLngModel cameraPosition);
}
