/*
 * Shares a link to QZone through the Tencent SDK. It fills a Bundle with title, summary and target
 * URL, adds the image only when its URL is non-empty, and calls shareToQzone with a listener whose
 * callbacks do nothing, so no result is shown.
 */
package com.tools.share.platform.support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tools.share.model.ShareContent;
import com.tools.share.platform.IShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;

import java.util.ArrayList;

public class QZoneAction implements IShareAction {
	public static Tencent mTencent;

	@Override
	public void share(Context context, final ShareContent content) {
		String appId = Na517SharePlatformConfig.getQQAndQQZone(context).appId;
		mTencent = Tencent.createInstance(appId, context);
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", content.mTitle);
		params.putString("summary", content.mText);
		params.putString("targetUrl", content.mTargetUrl);
		// QZone receives imageUrl as a one-element string list, not the single string QQAction
		// uses; a null or empty URL leaves the key out.
		if (!TextUtils.isEmpty(content.mShareImage.getUrl())) {
			params.putStringArrayList("imageUrl", new ArrayList<String>() {
				{
					add(content.mShareImage.getUrl());
				}
			});
		}
		// As in QQAction, the context must be an Activity or this cast throws.
		mTencent.shareToQzone((Activity) context, params, new IUiListener() {
			@Override
			public void onCancel() {

			}

			@Override
			public void onComplete(Object o) {

			}

			@Override
			public void onError(UiError uiError) {

			}
		});

	}
}
