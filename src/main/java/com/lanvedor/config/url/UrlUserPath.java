/*
 * Holds the user service's base address and endpoint name strings; the class is final, so it
 * cannot be subclassed, and it has no methods or instance state. Most members are static final
 * compile-time constants whose values are copied into reading classes at compile time.
 * USER_ROOT_PATH, QUERY_USER_WITH_OUT_STAFFID and SEARCH_STAFF_INFO are plain static fields read
 * at run time. Many constant names differ from their values, so search by the value string.
 */
package com.lanvedor.config.url;

/**
 * 用户服务接口路径
 */

public final class UrlUserPath {
    /**
     * Not final: any class may reassign it, and every read after that sees the new address; it is
     * also not inlined into callers.
     */
    public static String USER_ROOT_PATH = "https://api.travel-platform.example/user/api";

    public static final String QUERYUSERTRIPLIST = "QueryUserTripList";

    public static final String REGISTUSER = "registUser";

    public static final String QUERYUSERDEPTS = "searchUserDepts";

    public static final String QUERYUSERINFO = "queryUserInfo";

    /**
     * Name and value differ in word order and spelling; the value is what counts.
     */
    public static final String MODIFIUSETINFO = "userInfoModify";

    public static final String MODIFYPASSWORD = "modifyPassWord";

    public static final String MANAGERIDENTITYCARD = "managerIdentityCard";

    public static final String MODIFIIDENTITYNUMBER = "identityCardInfoBoList";

    public static final String QUITE = "quit";

    public static final String QUERYINVITATIONAPP = "queryInvitationApp";

    /**
     * Named for opening an account, yet the value refers to a batch operation; go by the value.
     */
    public static final String OPEN_ACCOUNT = "helpStaffToUserBatch";

    public static final String ADDINVITATION = "addInvitation";

    public static final String EXAMINE_INVITATION = "examineInvitation";


    public static final String SEARCHALLCOWORKERS = "searchAllCoWorkers";

    public static final String QUERY_COWORKER = "searchCoWorkers";

    public static final String CHECKCOMMAND = "checkCommand";

    /**
     * Not final, like USER_ROOT_PATH, so it can be changed at run time and is read fresh on each
     * access.
     */
    public static String QUERY_USER_WITH_OUT_STAFFID = "queryUserByEmpID";

    public static final String SETJUSTSETPSD = "setJustSetPsd";

    public static final String SENDSMS = "sendSMS";

    /**
     * Also a plain static field rather than a constant.
     */
    public static String SEARCH_STAFF_INFO = "searchStaffInfo";

    public static final String QUERY_STAFF_BANK_ACCOUNT = "queryStaffBankAccount";

    public static final String UPDATE_STAFF_BANK_ACCOUNT = "updateStaffBankAccount";

    public static final String MATCHING_BANK_BY_BANK_ACCOUNT = "matchingBankByBankAccount";

    /**
     * 查询企业列表
     */
    public static final String QUERYENTERPRISEPAGE = "queryEnterprisePage";

    /**
     * 查询企业广告信息
     */
    public static final String GET_ADV_INFO = "getEntAdsSetting";


    /**
     * Three security-password endpoints; the values mix PassWord and Password capitalization, and
     * each must be kept as written.
     */
    public static final String SETSECURITYPASSWORD = "setSecurityPassWord";
    public static final String CHANGESECURITYPASSWORD = "changeSecurityPassword";
    public static final String FINDSECURITYPASSWORD = "findSecurityPassWord";

    /**
     * 获取统一参数
     */
    public static final String GETUNIFIEDPARAM = "getUnifiedParam";

    /**
     * 查询企业出差管理设置
     */
    public static final String GET_TMC_SETTING = "getTMCSettingInfo";

    /**
     * 企业人员  查询指定部门下级部门以及人员
     */
    public static final String QUERY_CHILD_DEPTS_USERS = "queryChildDeptsUsers";

    /**
     * The modifier order final static is equivalent to static final; this query and the update
     * below form a pair.
     */
    public final static String QUERY_COMPANY_WM_AND_SET = "queryCompanyWMAndSet";
    public static final String UPDATE_COMPANY_WM_AND_SET = "updateCompanyWMAndSet";

    /**
     * 查询隐藏或只看自己部门设置列表
     */
    public static final String QUERY_HIDE_OR_ONLY_SEE_OWN_DEPTlIST = "queryHideOrOnlySeeOwnDeptList";
    /**
     * 设置隐藏或只看自己部门
     */
    public static final String SET_HIDE_OR_ONLY_SEE_OWN_DEPT = "setHideOrOnlySeeOwnDept";
    /**
     * 查询组织是否隐藏
     */
    public static final String QUERY_ORGANIZA_ISHIDE = "queryOrganizaIsHide";
    /**
     * 查询未开通员工
     */
    public static final String QUERY_NOT_OPEN_STAFF = "queryNotOpenStaff";

    /**
     * App-side department, position and staff endpoints; MODIFY_DEPARTMENT and DELETE_STAFF_INFO
     * below have the same app-prefixed values although they are declared apart.
     */
    public static final String APP_QUERY_DEPARTMENT_INFO = "appQueryDepartmentDes";
    public static final String APP_ADD_DEPARTMENT = "appAddDepartment";
    public static final String APP_DELETE_DEPARTMENT = "appDeleteDepartment";
    public static final String QUERY_POSITION_INFO ="appQueryPositionInfo" ;
    public static final String QUERY_STAFF_INFO_DES = "appQueryStaffInfoDes";
    public static final String UPDATE_STAFF_INFIO = "appUpdateStaffInfo";
    public static final String APP_ADD_STAFF_INFO = "appAddStaffInfo";

    public static final String QUERY_COMPNAY_DEPARTMENT_COWORKER = "getCompDepInfoAndContact";

    public static final String MODIFY_DEPARTMENT = "appUpdateDepartment";
    public static final String DELETE_STAFF_INFO = "appDeleteStaffInfo";

    public static final String SET_SENIOR_EXECUTIVE = "setSeniorExecutive";

    public static final String QUERY_STAFF_RANGE_RIGHT = "queryStaffRangeRight";
    public static final String QUERY_SENIOR_EXECUTIVE_LIST = "querySeniorExecutiveList";
    public static final String QUERY_SENIOR_EXECUTIVE_DES = "querySeniorExecutiveDes";
    /**
     * 移动接口设置二次认证应用场景
     */
    public static final String SET_SECU_PASS_APPL_SCEN = "setSecuPassApplScen";

    /**
     * 移动接口修改二次认证状态
     */
    public static final String CHANGE_SECURITY_PASS_STATE = "changeSecurityPassState";
    //查询协管列表
    public static final String QUERY_SUB_MANAGER_LIST = "querySubManagerList";

    /**
     * Sub-manager endpoints: the values add an Info suffix and use alter for update, so they
     * differ from their constant names.
     */
    public static final String ADD_SUB_MANAGER = "addSubManagerInfo";

    public static final String QUERY_SUB_MANAGER_INFO_BY_ID = "querySubManagerInfoByKeyId";
    public static final String UPDATE_SUB_MANAGER_INFO = "alterSubManagerInfo";
    public static final String DELETE_SUB_MANAGER = "deleteSubManagerInfo";
}
