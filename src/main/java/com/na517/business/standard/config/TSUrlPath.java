/*
 * Endpoint base URLs and method names for the user, configuration, flight, hotel and car services;
 * the nested interfaces group the method names by service.
 */
package com.na517.business.standard.config;

public class TSUrlPath {

    /**
     * These base URLs are public, static and not final, so other code can reassign them at
     * runtime.
     */
    public static String USER_ROOT_PATH = "http://ibs.travel.example/user/api";//用户接口
    public static String STANDARD_TYPE_PATH = "http://ibs.travel.example/standardTypeInfo/queryStandardPlanByCondition";// 配置平台
    public static String FLIGHT_ROOT_PATH = "http://api.travel.example/ticket/api";//机票接口
    public static String CAR_ROOT_PATH = "http://apics.travel.example/overStand/api";//用车超标
    public static String HOTEL_ROOT_PATH = "http://ibs.travel.example/hotel/api";// 酒店差标接口
    /**
     * Matches the last path segment of STANDARD_TYPE_PATH.
     */
    public static String GET_STANDARD_TYPE = "queryStandardPlanByCondition";

    public interface User {
        String GET_SYSTEM_PARAM="getUnifiedParam";//获取服务参数
    }

    //机票部分
    public interface Flight {
        String GET_APPLY_INFO="Query_Application_Info";//获取申请单信息
        String GET_STANDARD_TRAVEL="Qeury_Evection_StandardInfo_New";// 获取差旅标准信息
        String GET_STANDARD_APPLY_LIST="Query_Evection_StandardOver_Reason";//获取适用申请列表
    }

    //酒店部分
    public interface Hotel{
        String QUERY_TRAVEL_STANDARD="queryHotelStandard";//获取酒店差旅标配
        String JUDGE_TRAVEL_STANDARD="judgeHotelStandard";//匹配酒店差标
    }

    public interface Car{
        String QUERY_OVERSTANDARD_TEMPLATE="queryOverStandardTemplate";//获得用车适用原因列表
    }
}
