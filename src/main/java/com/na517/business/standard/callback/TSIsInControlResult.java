/*
 * Single-method callback that delivers a boolean in-control check result.
 */
package com.na517.business.standard.callback;

public interface TSIsInControlResult {
    void isControl(boolean isInControl);
}
