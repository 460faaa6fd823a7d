/*
 * Callback reporting a share's outcome; each method receives the channel it concerns.
 */
package com.tools.share.platform;

/**
 * @Description: 分享回调
 */
public interface INa517ShareListener {
	
	public void onSuccess(String shareChannel);

	public void onError(String shareChannel, String message);

	/**
	 * 取消分享
	 */
	public void onCancel(String shareChannel);
}
