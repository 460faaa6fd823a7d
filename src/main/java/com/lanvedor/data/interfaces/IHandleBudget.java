/*
 * Callback with a single no-argument completion notification.
 */
package com.lanvedor.data.interfaces;

public interface IHandleBudget {
    void onComplete();
}
