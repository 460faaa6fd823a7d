/*
 * Login service root, plus operation names for SMS codes, password and code login, third-party
 * control, and share-login binding and listing.
 */
package com.lanvedor.config.url;

/**
 * USERLOGIN is the only member that is not final, so it can be reassigned at run time; every other
 * value is fixed.
 */
public class UrlLoginPath {
	/**
	 * 登录的根路径
	 */
	public static final String LOGIN_ROOT_URL = "http://portal.biztravel.example/user/api";
	/**
	 * 发送验证码接口
	 */
	public static final String SENDSMS = "sendSMS";
	/** 验证验证码是否正确 */
	public static final String VALIDEAUTHCODE = "valideAuthCode";
	/**user登录接口*/
	public static String USERLOGIN = "userLogin";
	/**验证码登录接口*/
	public static final String AUTHCODELOGIN = "authCodeLogin";
	/**第三方登录接口*/
	public static final String UONLINE = "UOnline";
	/**调用控制接口*/
	public static final String CONTROL_THIRD = "controlThirdParty";
	
	/**
	 * Holds the same address as LOGIN_ROOT_URL but is a separate constant, so changing one root
	 * leaves the other as it is.
	 */
	public static final String UNION_LOGIN_ROOT_URL = "http://portal.biztravel.example/user/api";
	/**分享登录*/
	public static final String SHARE_LOGIN = "Share_Login";
	/**第三方获取接口 */
	public static final String GET_SHARE_LOGIN_LIST= "Get_Share_Login_List";
	/**绑定接口*/
	public static final String BIND_SHARE_LOGIN = "Bind_Share_Login";
	/** 解绑接口*/
	public static final String UNBIND_SHARE_LOGIN= "UnBind_Share_Login";
	/** 三方登录关联接口*/
	public static final String SHARE_LOGIN_RELATION = "Share_Login_Relation";
	/** 获取三方绑定列表接口*/
	public static final String GET_USER_SHARE_LIST = "Get_User_Share_List";
}
