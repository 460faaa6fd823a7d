/*
 * Script-facing bridge: when the page calls travelApply, it calls back into the page's
 * getTravelStaff function with the passenger text embedded in a single-quoted JS string.
 */
package com.lanvedor.activity.flight;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class StandardApprovalJavaInterface {
    private WebView mWebView;
    private String mPassengerList;
    public StandardApprovalJavaInterface(WebView webview, String passengerList){
        mWebView = webview;
        mPassengerList = passengerList;
    }

    @JavascriptInterface
    public void travelApply() {
        // Methods annotated @JavascriptInterface run off the UI thread, so loadUrl is posted to
        // the WebView's thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // escape for use inside a single-quoted JS string literal
                String passengers = mPassengerList == null ? null
                        : escapeJsString(mPassengerList);
                // A null list concatenates as the text null, so the page receives the string
                // 'null'.
                mWebView.loadUrl("javascript:getTravelStaff('" + passengers + "')");
            }
        });
    }

    private static String escapeJsString(String value) {
        // Initial capacity only; each escaped character takes six output chars, so the builder may
        // grow.
        StringBuilder sb = new StringBuilder(value.length() * 2);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
