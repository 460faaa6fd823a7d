/*
 * Single-method callback that delivers whether an application match was found.
 */
package com.na517.business.standard.callback;

public interface TSMatchApplyResult {
    void onMatchResult(boolean isMatch);
}
