package com.na517.selectpassenger.config;

/**
 * 机票 接口
 */

public class UrlFlightPath {
    //机票模块接口url配置
    public static final String FLIGHT_ROOT_PATH = BuinessUrlConfig.getFlightUrl();
    //公务执行企业常旅客添加接口
    public static final String ADD_FREQUENT_TRAVELER = "Add_Frequent_Traveler";

    //公务执行机票/火车查询订单列表
    public static final String QUERY_ORDERLIST = "QueryOrderList";

    //公务执行机票/火车综合查询常旅客和常用企业(逻辑处理)
    public static final String Query_Frequent_Traveler_And_CompanyStaff = "Query_Frequent_Traveler_And_CompanyStaff";

    //联系人综合查询（差旅反馈）(逻辑处理)
    public static final String Query_Frequent_ContractInfo_And_CompanyStaff = "Query_Frequent_ContractInfo_And_CompanyStaff";
}
