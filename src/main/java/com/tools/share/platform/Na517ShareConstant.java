package com.tools.share.platform;

/**
 * @Description: 常量类
 */
public class Na517ShareConstant {
	// sharedPreferences Key
	/** 业务模板id */
	public static final String TEMPLATE_KEYID = "TemplateKeyId";
	/** 业务参数 */
	public static final String BUSINESS_PARAM = "BusinessParam";
	/** 业务单号*/
	public static final String BUSINESS_OUT_NUM = "OutBussNum";
	/** 微信 */
	public static final String WEIXIN = "weixin_author";
	/** QQ 和 QQ空间 */
	public static final String QQZONE_QQ = "qqzone_qq_author";
	/** 消息好友分享 并 新浪信息微博 */
	public static final String SHARE_SINA = "Na517SinaShare";
	/** 消息好友分享 */
	public static final String SHARE_MESSAGE = "Na517MessageFriend";
	/** QQ分享 */
	public static final String SHARE_QQ = "Na517QQShare";
	/** QZone分享 */
	public static final String SHARE_QZONE = "Na517QZone";
	/** 微信分享 */
	public static final String SHARE_WEIXIN = "Na517Weixin";
	/** 微信朋友分享 */
	public static final String SHARE_WEIXIN_FRIEND = "Na517WeixinFriend";
	/** 邮箱分享 */
	public static final String SHARE_EMAIL = "Na517EmailFriend";
}
