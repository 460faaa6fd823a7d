/*
 * Single callback signalling that a smooth marker movement has finished.
 */
package com.tools.map.listener;

public interface SmarkerMoveListner {

    void onSmoothDone();
}
