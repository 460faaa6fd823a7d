/*
 * Maps a platform key from Na517ShareConstant to a new IShareAction and runs its share method with
 * the given content.
 */
package com.tools.share.platform;

import android.content.Context;
import android.text.TextUtils;

import com.tools.share.model.ShareContent;
import com.tools.share.platform.support.EMailAction;
import com.tools.share.platform.support.MessageAction;
import com.tools.share.platform.support.QQAction;
import com.tools.share.platform.support.QZoneAction;
import com.tools.share.platform.support.WeixinFriendAction;
import com.tools.share.platform.support.WeixinShareAction;

public class PlatformShareAction {

	/**
	 * 分享到指定平台中
	 * @param context
	 * @param platforKey 各个平台名称，比如QQ，微信QQ分享，并新浪微博，微信好友分享
	 * @param shareContent 具体参数值
	 */
	public static void share(Context context, String platforKey, ShareContent shareContent) {
		IShareAction mIShareAction = null;
		// A null or empty key returns before any action is built.
		if (TextUtils.isEmpty(platforKey)){
			return;
		}
		if (platforKey.equals(Na517ShareConstant.SHARE_QQ)) {
			mIShareAction = new QQAction();
		} else if (platforKey.equals(Na517ShareConstant.SHARE_SINA)) {
			mIShareAction = new MessageAction();
		} else if (platforKey.equals(Na517ShareConstant.SHARE_QZONE)) {
			mIShareAction = new QZoneAction();
		} else if (platforKey.equals(Na517ShareConstant.SHARE_WEIXIN)) {
			mIShareAction = new WeixinShareAction();
		} else if (platforKey.equals(Na517ShareConstant.SHARE_WEIXIN_FRIEND)) {
			mIShareAction = new WeixinFriendAction();
		} else if (platforKey.equals(Na517ShareConstant.SHARE_MESSAGE)) {
			mIShareAction = new MessageAction();
		} else if (platforKey.equals(Na517ShareConstant.SHARE_EMAIL)) {
			mIShareAction = new EMailAction();
		}

		// An unmatched key leaves the action null, so the call does nothing and raises no error;
		// for example "Na517QQShare" selects QQAction, while any other text, including a different
		// letter case, is ignored.
		if (null != mIShareAction) {
			mIShareAction.share(context, shareContent);//具体实现
		}
	}
}
