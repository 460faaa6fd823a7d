/*
 * Shares a link card to QQ through the Tencent SDK. share builds a Bundle from the ShareContent
 * and the configured appId, then calls shareToQQ with this object as the IUiListener. The SDK's
 * result callbacks therefore land here: a toast on completion or on error, and nothing on cancel.
 */
package com.tools.share.platform.support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tools.R;
import com.tools.common.util.ToastUtils;
import com.tools.share.model.ShareContent;
import com.tools.share.platform.IShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;

public class QQAction implements IShareAction, IUiListener {
	/**
	 * Public and static, so each share call replaces it with a new instance created for the
	 * configured appId.
	 */
	public static Tencent mTencent;

	@Override
	public void share(Context context, ShareContent content) {
		String appId = Na517SharePlatformConfig.getQQAndQQZone(context).appId;
		mTencent = Tencent.createInstance(appId, context);
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", content.mTitle);
		params.putString("summary", content.mText);
		params.putString("targetUrl", content.mTargetUrl);
		params.putString("imageUrl", content.mShareImage.getUrl());
		params.putString("appName", context.getString(R.string.app_name));
		params.putInt("cflag", 0x00000000);
		// The cast means share must receive an Activity context; any other Context throws
		// ClassCastException here.
		mTencent.shareToQQ((Activity) context, params, this);
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object o) {
		ToastUtils.showMessage("分享成功");
	}

	@Override
	public void onError(UiError uiError) {
		ToastUtils.showMessage(uiError.errorMessage);
	}
}
