/*
 * Holds two mutable service root URLs and the method names appended to them for form
 * configuration, approval path info and order detail requests.
 */
package com.na517.publiccomponent.common.config;

/**
 * 公用的请求方法
 */

public class UrlPublicPath {

    public static String ACCOUNT_ROOT_PATH = "http://api.example/assistant/api";
    public static String JP_ROOT_PATH = "http://api.example/overStand/api";

    public static final String GET_PAGE_GENERATE_CONFIG_URL = "Query_Ent_Form_Config";
    //获取审批配置信息
    public static final String GET_LIST_APPROVAL_PATH_INFO = "getListApprovalPathInfo";
    public static final String QUERY_ORDER_DETAIL_PAGE ="queryOrderDetailPage";


}
