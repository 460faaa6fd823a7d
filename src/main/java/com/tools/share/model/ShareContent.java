package com.tools.share.model;

/**
 * What one share puts on screen: title, text, target link and icon.
 */
public class ShareContent {
	
	public String mTitle;// 分享显示标题
	public String mText;// 分享显示文本内容
	public String mTargetUrl;// 分享链接地址
	public ShareImage mShareImage;// 分享icon图标
}
