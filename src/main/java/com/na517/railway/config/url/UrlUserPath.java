/*
 * Holds the user service root address and the method names for updating staff info, reading
 * unified parameters and reading TMC settings.
 */
package com.na517.railway.config.url;

public final class UrlUserPath {

	public static String USER_ROOT_PATH = "http://ibs.tripservice.example/user/api";

	public static final String UPDATE_STAFF_INFIO = "appUpdateStaffInfo";

	public static final String GETUNIFIEDPARAM = "getUnifiedParam";
	/**
	 * 获取tmc配置信息
	 */
	public static final String GET_TMC_SETTING = "getTMCSettingInfo";

}
