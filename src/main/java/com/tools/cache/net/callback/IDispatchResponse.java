/*
 * Callback taking either a success response string or an error string.
 */
package com.tools.cache.net.callback;

public interface IDispatchResponse {
	void onSuccess(String response);
	void onFail(String error);
}
