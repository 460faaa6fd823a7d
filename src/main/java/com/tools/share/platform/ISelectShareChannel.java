/*
 * Hook letting a supplier rewrite the channel string chosen for a key.
 */
package com.tools.share.platform;

/**
 * @Description: 供应商处理分享渠道后用
 */
public interface ISelectShareChannel {

	public String onSelectChannel(String key, String channel);
}
