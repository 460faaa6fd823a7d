/*
 * Single no-argument callback that the dialog fragment runs on cancel, detach or stop.
 */
package com.na517.flight.common.dialog;

public interface ExcuteCallback {
    void callBack();
}
