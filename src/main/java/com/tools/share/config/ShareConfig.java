/*
 * Holds the share request credentials and the flags for hiding the QQ and Sina channels, all
 * static and so shared process-wide.
 */
package com.tools.share.config;

/** 
* @Description: 分享相关配置
*/
public class ShareConfig {
    public final static String SHARE_REQUEST_PID = "YOUR_SHARE_PID";  //请求分享pid
    public final static String SHARE_REQUESTR_SECRET = "YOUR_SHARE_SECRET";
    
    /**
     * 是否隐藏QQ分享
     */
    public static boolean isHideQQChannel = false;
    /**
     * 是否隐藏SINA分享
     */
    public static boolean isHideSinaChannel = true;
    
}
