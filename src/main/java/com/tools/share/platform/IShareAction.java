package com.tools.share.platform;

import android.content.Context;

import com.tools.share.model.ShareContent;

/**
 * Each channel implements this; PlatformShareAction picks the implementation by key.
 */
public interface IShareAction {
	/**
	 * 各平台分享核心方法
	 * @param context
	 * @param shareContent
	 */
	void share(Context context ,ShareContent shareContent);
}
