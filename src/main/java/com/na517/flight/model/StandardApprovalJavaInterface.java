/*
 * Exposes travelApply to page JavaScript. When the page calls it, the passenger list stored at
 * construction is passed back into the page's getTravelStaff function.
 */
package com.na517.flight.model;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class StandardApprovalJavaInterface {

	private	 WebView	mWebView;
	private	 String		mPassengerList;
	
	public StandardApprovalJavaInterface(WebView webView , String passengerlist) {
		this.mWebView = webView;
		this.mPassengerList = passengerlist;
	}
	
	@JavascriptInterface
	public void travelApply(){
		// JavascriptInterface calls arrive off the UI thread, and WebView must be driven on it,
		// hence post.
		mWebView.post(new Runnable() {
			
			@Override
			public void run() {
				mWebView.loadUrl("javascript:getTravelStaff('"+ escapeJs(mPassengerList) + "')");
			}
		});
	}

	// 转义后放入单引号的JS字符串中
	private static String escapeJs(String value) {
		// Backslashes are doubled first so the escapes added afterwards are not doubled again. A
		// null value becomes the text null.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}
}
