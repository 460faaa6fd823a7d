/*
 * Holds the traveller assistant service's base address and its endpoint name strings, all
 * compile-time String constants with no behavior. The values use several casing and underscore
 * styles and do not always match their constant names, so search and edit by the string value and
 * keep it character for character.
 */
package com.lanvedor.config.url;

/**
 * 旅客服务接口路径
 */

public class UrlTravelerPath {
    /**
     * Base address for this group, ending without a slash.
     */
    public static final String TRAVELER_ROOT_PATH = "https://api.travel-platform.example/assistant/api";

    /**
     * 查询首页未读信息
     */
    public static final String QUERY_HOMEPAGE_UNREAD = "Qeury_HomePageUnRead";

    /**
     * 根据城市名获取温度数据
     */
    public static final String QUERY_WEATHER_BY_CITY = "query_Wether_By_City";
    /**
     * 检查App版本
     */
    public static final String CHECK_APP_VERSION = "Check_App_Version";
    /**
     * A separate field with its own value, so both this and CHECK_APP_VERSION stay available; the
     * doc comment above covers only CHECK_APP_VERSION.
     */
    public static final String CHECK_APP_VERSION_NEW = "Check_App_Version_New";

    /**
     * No doc comment; the value differs in word order from the constant name.
     */
    public static final String QUERY_FEE = "ServiceFee_Qeury";


    /**
     * 获取常用信息
     */
    public static final String FREQUENT_TRAVELER_QUERY = "Frequent_Traveler_Query";

    /**
     * 新增或更新常用信息
     */
    public static final String INSERT_UPDATE_INFO = "Insert_Or_Update_DisInfo";

    /**
     * 获取常用收件人地址
     */
    public static final String QUERY_ADDRESS = "Frequent_Address_Qeury";

    /**
     * 获取公务机常用联系人
     */
    public static final String FREQUENT_CONTRACTINFO = "Frequent_ContractInfo";


    /**
     * 公务机 官方身份验证
     */
    public static final String CHECK_OFFICIAL_IDENTITY = "CivilServant_IdentityValid";
    /**
     * 公务机 查询公务机官方身份银行列表接口
     */
    public static final String QUERY_OFFICIAL_BANKCARD_LIST = "CivilServant_CardBankIDANDName";

    /**
     * 公务机 常用官方身份查询接口
     */
    public static final String GET_OFFICAL_LIST_IDENTITY = "GetBusiCardAuthenticationInfo_ByStaffID";
    /**
     * 公务机 常用官方身份添加接口
     */
    public static final String ADD_OFFICIAL_INDENTITY = "AddBusiCardAuthenticationInfo";


    /**
     * 在线配置获取接口
     */
    public static final String ONLINE_CONFIG_QUERY = "Online_Config_Qeury";

    /**
     * 查询企业授信信息
     */
    public static final String QUERY_ACCOUNT_INFO = "Query_Company_CreditInfo";


    /**
     * 查询企业余额信息
     */
    public static final String QUERY_ACCOUNT_CASHIER = "Query_Company_BalanceInfo";

    /**
     * 获取常用联系部门
     */
    public static final String QUERY_COMMON_CONTACT_DEPT = "queryCommContDept";
}
