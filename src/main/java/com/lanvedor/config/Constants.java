/*
 * App-wide constants: preference and intent keys, tracking tags, the business/personal trip flags,
 * the environment switch behind DOMAIN, drawable ids, the verification-code pattern and the train
 * seat labels.
 */
package com.lanvedor.config;

import com.epectravel.epec.trip.R;

/**
 * 全局静态常量区
 * 
 */
public class Constants {

	public static final String CLIENT_NAME = "client_name";

	/** Testing Enviroment  1:普通打包 2:环境2打包  3:环境3打包**/
	public static int switchNetEvn = 3;
	/**
	 * Resolved once when the class initializes. Values 1 and 2 pick the first two hosts, and any
	 * other value, including the current 3, picks the third. Changing switchNetEvn at run time
	 * therefore never changes DOMAIN.
	 */
	public static final String DOMAIN = switchNetEvn == 1 ? "http://192.168.0.239" : switchNetEvn == 2 ? "http://192.168.0.103" : "http://schedule.workspace.example";

	public static final String WEIXIN_APPKEY = "YOUR_WEIXIN_APP_ID";

	/** 公务 或 私人出行监控埋点 */
	public static final String BUSINESS_OR_PERSONAL_TAG = "BusinessPersonalTag";
	public static final String DEP_CITY_TAG = "departcity";
	public static final String ARR_CITY_TAG = "arrivecity";
	public static final String DEP_TRAIN_CITY_TAG = "traindepartcity";
	public static final String ARR_TRAIN_CITY_TAG = "trainarrivecity";
	/** 公务 */
	public static final int BUSINESS_TAG = 0;
	/** 私人 */
	public static final int PERSONAL_TAG = 1;
	/** 引导页接口的请求版本号 */
	public static final int GUIDE_INTERFACE_VERSION = 7150;
	
	/**
	 * Six drawables, the last two both the red shape. The array is public and not final, so
	 * callers can replace it or change its elements.
	 */
	public static int[] ROUND_SHAPE_IDS={
		R.drawable.round_shape_dark_blue,
		R.drawable.round_shape_green,
		R.drawable.round_shape_light_blue,
		R.drawable.round_shape_orange,
		R.drawable.round_shape_red,
		R.drawable.round_shape_red};

	public static String UNION_LOGIN_LIST = "union_login_list";

    public static String IS_SHOW_RED_DOT="is_show_red_dot";
    /**
     * 第三方登录类型
     */
    public static String THIRD_LOGIN_TYPE = "third_login_type";
    /**
     * 微信绑定完成
     */
    public static String WEIXIN_BIND_SUCCESS = "third_login_bind_success";

	/** 火车票公务或私人出行标记 */
	public static final String TRAIN_BUSINESS_OR_PERSONAL_TAG = "TrainBusinessPersonalTag";

	/** 验证码正则表达式*/
	public static final String REGX_FIND_AUTH_CODE = "[0-9]{4,6}";
	/** 火车票座位类型 */
	public static String[] TRAIN_SEAT_TYPE = { "商务座", "特等座", "一等座", "二等座", "高级软卧", "软卧", "硬卧", "软座", "硬座", "无座", "其他" };

}
