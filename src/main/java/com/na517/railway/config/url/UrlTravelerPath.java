/*
 * Holds the assistant service root address and the method names for service fee queries, online
 * configuration, civil servant identity checks and official card authentication.
 */
package com.na517.railway.config.url;

public class UrlTravelerPath {
	
    public static String TRAVELER_ROOT_PATH = "http://ibs.tripservice.example/assistant/api";
	//查询服务费接口
	public static final String QUERY_FEE = "ServiceFee_Qeury";

    //查询在线配置接口
	public static final String ONLINE_CONFIG_QUERY = "Online_Config_Qeury";

    //校验公务员身份接口
	public static final String CHECK_OFFICIAL_IDENTITY = "CivilServant_IdentityValid";

    //添加公务卡认证信息接口
    public static final String ADD_OFFICIAL_INDENTITY = "AddBusiCardAuthenticationInfo";
    
}
