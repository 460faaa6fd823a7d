/*
 * Reports a marker click by passing the clicked marker's id string.
 */
package com.tools.map.listener;

public interface MarkerClickListener {

    void onMarkerClickListener(String markerId);
}
