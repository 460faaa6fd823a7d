/*
 * Holds the service root path and the method names used for each cost-center request;
 * NetWorkUtils.start receives the root and one of these names as separate arguments.
 */
package com.na517.costcenter.config;

public class CCUrlPath {
    /**
     * Not final, so it can be reassigned at runtime, and each request shown here reads it at call
     * time rather than copying it.
     */
    public static String USER_ROOT_PATH = "http://api.costcenter.example/costCenter/api";
    public static final String QUERY_COMPANY_COST_CENTER = "queryCompanyCostCenterInfo"; //查询成本中心
    public static final String QUERY_SECRET_COMMON_COST_CENTER = "queryCostCenterInfos"; //查询保密成本中心
    public static final String QUERY_COMMON_COST_CENTER = "queryCompanyUserCommonCost"; //查询常用成本中心
    public static final String DEFAULT_COST_CENTER = "queryCompanyDefaultCostCenterInfo"; //查询公司默认成本中心
    public static final String QUERY_COMPANY_ACCESS = "queryCompanyCostAuthoritySetting"; //查询成本中心配置
    public static final String QUERY_SUBJECT = "queryCompanySubjectSetting"; //查询科目配置
    public static final String QUERY_BUDGET_INFO = "queryApplicationBudgetByAppID"; //查询预算配置
    public static final String ADJUST_BUDGET = "adjustBudgetOccupyMoney"; //调增预算占用金额
    public static final String COSTCENTER_CHECK = "judgeCostCenterBudgetIsOver";//提交成本中心校验
    public static final String COSTCENTER_QUERY = "queryCostCenterByUserIDOrDeptID";//多人查询成本中心

    public static final String QUERY_COMPANY_ACCOUNT_BODY = "queryAccountBodyList";//查询公司账簿列表
}
