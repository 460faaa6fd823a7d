/*
 * No-argument callback that the base dialog fragment fires for cancel, dismiss and stop events.
 */
package com.lanvedor.dialog;

public interface ExcuteCallback {
    void callBack();
}
