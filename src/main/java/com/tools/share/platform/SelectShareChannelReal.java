/*
 * Passes channel selection to the optional static hook in Na517ShareAction.
 */
package com.tools.share.platform;

import com.tools.share.Na517ShareAction;

/**
 * @Description: 供应商处理分享渠道后用
 */
public class SelectShareChannelReal implements ISelectShareChannel {

	@Override
	public String onSelectChannel(String key, String channel) {
		if(Na517ShareAction.mSelectShareChannel == null){
			return channel;
		}
		// Null or empty channels skip the hook and come back unchanged.
		if (channel == null || "".equals(channel)) {
			return channel;
		}
		return Na517ShareAction.mSelectShareChannel.onSelectChannel(key,channel);
	}

}
