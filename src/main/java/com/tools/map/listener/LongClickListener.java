/*
 * Receives the map coordinate where a long press happened.
 */
package com.tools.map.listener;

import com.tools.map.model.LatLngModel;

public interface LongClickListener {

    void onLongClick(LatLngModel latLngModel);
}
