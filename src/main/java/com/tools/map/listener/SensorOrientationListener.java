/*
 * Receives each new heading angle, in degrees, produced by the orientation sensor helper.
 */
package com.tools.map.listener;

public interface SensorOrientationListener {

    void onOrientatinChanged(float orientationAngle);
}
