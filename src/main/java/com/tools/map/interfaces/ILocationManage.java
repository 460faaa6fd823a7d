/*
 * Declares starting and stopping location updates, with results reported to the
 * LocationResultListener set here.
 */
package com.tools.map.interfaces;

import com.tools.map.listener.LocationResultListener;

public interface ILocationManage {

    void setLocationListener(LocationResultListener listener);

    void startLocation();

    void stopLocation();
}
