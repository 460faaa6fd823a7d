/*
 * Holds the share service root address and the method names sent with each request.
 */
package com.tools.share.config;

/**
 * @Description: 分享请求相关地址
 */
public final class UrlSharePath {

	/**
	 * Not final, unlike the names below, so it can be reassigned at run time.
	 */
	public static String SHARE_ROOT_PATH = "http://share.example/shareAPI/api/";

    /**创建分享*/
    public static final String CREATE_SHARE_INFO = "Create_ShareInfo";
    /** 查询机票分享数据*/
    public static final String QUERY_ORDER_SHARE_INFO = "Share_Data_Qeury";
    /**查询分享渠道*/
    public static final String SHARE_CHANNEL_QUERY="Share_Channel_Qeury";
    
    public static final String QUERY_UNREADMSGCOUNT = "query_unreadmsgcount";
	

}
