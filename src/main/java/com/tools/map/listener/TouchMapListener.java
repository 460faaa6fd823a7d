/*
 * Passes raw MotionEvent touches on the map through to the caller.
 */
package com.tools.map.listener;

import android.view.MotionEvent;

public interface TouchMapListener {

    void onTouchMap(MotionEvent motionEvent);
}
