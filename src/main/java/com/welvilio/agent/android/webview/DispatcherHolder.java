/*
 * Holds the single WebviewDispatcher that collectors and their static report methods share.
 */
package com.welvilio.agent.android.webview;

final class DispatcherHolder {
    static final WebviewDispatcher instance = new WebviewDispatcher();
}
