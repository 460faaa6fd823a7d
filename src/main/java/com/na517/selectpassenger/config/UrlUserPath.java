/*
 * Collects the user-center base address and the method-name strings for its calls. USER_ROOT_PATH
 * and SEARCH_STAFF_INFO are non-final statics and can be reassigned at runtime. Every other field
 * is a static final String literal, which is a compile-time constant copied into callers' class
 * files, so editing one takes effect only after callers are recompiled. Only the string value
 * matters when these are used, and identifiers often differ from their values; for example,
 * MODIFIUSETINFO holds "userInfoModify".
 */
package com.na517.selectpassenger.config;

/**
 * 用户中心接口
 */

public final class UrlUserPath {

	//IBS用户接口根目录

	public static String USER_ROOT_PATH = "http://ibs.trip.example/user/api";
    //用户接口（机票、支付）信息接口
    public static String SEARCH_STAFF_INFO = "searchStaffInfo";
	
	/** 查询个人信息  */
	public static final String QUERYUSERINFO = "queryUserInfo";

	//查询个人出差信息
	public static final String QUERYUSERTRIPLIST = "QueryUserTripList";
	/** 修改用户信息  */
	public static final String MODIFIUSETINFO = "userInfoModify";


    /** 获取高级别的人员信息列表 */
    public static final String QUERY_SENIOR_EXECUTIVE_LIST = "querySeniorExecutiveList";

	/**  获取同事信息  */
	public static final String QUERY_COWORKER = "searchCoWorkers";

	/** 获取企业部门信息 */
	public static final String QUERYUSERDEPTS = "searchUserDepts";

	/** 查询用户部门和联系人卡片信息  */
	public static final String QUERY_COMPNAY_DEPARTMENT_COWORKER = "getCompDepInfoAndContact";

	/** 分页查询子部门信息  */
	public static final String QUERY_CHILD_DEPTS_V2 = "queryChildDeptsPage";

	/**
	 * Its value differs from QUERY_CHILD_DEPTS_V2's "queryChildDeptsPage" only in the last word,
	 * so take care not to swap the two.
	 */
	public static final String QUERY_CHILD_DEPTS_USERS = "queryChildDeptsUsers";
	
	/** 获取企业及下级机构部门包含的所有的成员名单信息  */
	public static final String SEARCHALLCOWORKERS = "searchAllCoWorkers";
	
	// 通过邀请码获取用户信息
	public static final String ADDINVITATION = "addInvitation";
	
	// 根据邀请码的企业信息获取
	public static final String QUERYINVITATIONAPP = "queryInvitationApp";
	
	/**
	 * An invitation call, grouped with ADDINVITATION and QUERYINVITATIONAPP above.
	 */
	public static final String EXAMINE_INVITATION = "examineInvitation";

	public static final String QUERY_INVITATION_STATE = "queryInvitationState";
	
	
	// 邮箱短信发送验证码接口
	public static final String SENDSMS = "sendSMS";
	
	// 注册接口
	public static final String REGISTUSER = "registUser";
	
	// 设置安全密码接口
	public static final String SETSECURITYPASSWORD = "setSecurityPassWord";
	
	// 修改安全密码接口
	public static final String CHANGESECURITYPASSWORD = "changeSecurityPassword";
	
	//修改密码接口
	public static final String MODIFYPASSWORD = "modifyPassWord";
	
	// 找回密码
	public static final String FINDSECURITYPASSWORD = "findSecurityPassWord";
	
	// 修改手机号验证码
	public static final String MANAGERIDENTITYCARD = "managerIdentityCard";
	
	// 此处代表修改手机号后输入验证码 修改成功接口
	public static final String MODIFIIDENTITYNUMBER = "identityCardInfoBoList";
	
	// 验证码检验接口
	public static final String CHECKCOMMAND = "checkCommand";
	
	// 关闭安全短信校验接口
	public static final String SETJUSTSETPSD = "setJustSetPsd";
	
	// 退出接口
	public static final String QUITE = "quit";
	
	// 修改安全短信校验接口
	public static final String CHANGE_SECURITY_PASS_STATE = "changeSecurityPassState";
	
	// 设置安全短信 支持的场景
	public static final String SET_SECU_PASS_APPL_SCEN = "setSecuPassApplScen";
	
	// 部门相关的接口
	public static final String APP_ADD_DEPARTMENT = "appAddDepartment";

	/**
	 * The department calls in this group all have the "app" prefix in their values, even where the
	 * identifiers leave it out.
	 */
	public static final String APP_DELETE_DEPARTMENT = "appDeleteDepartment";

	/**
	 * The identifier ends in INFO, but the value ends in "Des".
	 */
	public static final String APP_QUERY_DEPARTMENT_INFO = "appQueryDepartmentDes";

	public static final String APP_ADD_STAFF_INFO = "appAddStaffInfo";

	/**
	 * The identifier says MODIFY, but the value uses "Update", so search by value when tracing
	 * calls.
	 */
	public static final String MODIFY_DEPARTMENT = "appUpdateDepartment";

	/**
	 * References must use the identifier's INFIO spelling exactly as it is written here.
	 */
	public static final String UPDATE_STAFF_INFIO = "appUpdateStaffInfo";

	//部门层级权限相关接口

	//查询员工范围权限接口
	public static final String QUERY_STAFF_RANGE_RIGHT = "queryStaffRangeRight";

	/**
	 * The identifier contains a lowercase l in DEPTlIST, and Java names are case-sensitive, so
	 * references must match it exactly.
	 */
	public static final String QUERY_HIDE_OR_ONLY_SEE_OWN_DEPTlIST = "queryHideOrOnlySeeOwnDeptList";

	//设置部门隐藏 查看人员接口
	public static final String SET_HIDE_OR_ONLY_SEE_OWN_DEPT = "setHideOrOnlySeeOwnDept";

	//查询未开户人员
	public static final String QUERY_NOT_OPEN_STAFF = "queryNotOpenStaff";

	//查询差旅天下管家的配置信息
    //查询用户设置信息接口（是否充值开户，...）
	public static final String GET_TMC_SETTING = "getTMCSettingInfo";

	/**
	 * The identifier says ADV_INFO, while the value is an ads-setting name.
	 */
	public static final String GET_ADV_INFO = "getEntAdsSetting";

	//查询员工职务信息
	public static final String QUERY_POSITION_INFO = "appQueryPositionInfo";

	//查询员工信息内容
	public static final String QUERY_STAFF_INFO_DES = "appQueryStaffInfoDes";

    //获取父级部门下的员工列表
	public static final String QUERY_STAFF_INFO_BY_DEPTNO = "queryStaffByDept";

	//查询分呢开户信息
	public static final String QUERY_COMPANY_WM_AND_SET = "queryCompanyWMAndSet";

	/**
	 *   查询企业信息内容
	 */
	public static final String QUERYENTERPRISEPAGE = "queryEnterprisePage";


	/**
	 *  代为开户
	 */

	public static final String OPEN_ACCOUNT = "helpStaffToUserBatch";


	/**
	 *  查询员工银行账户
	 */
	public static final String QUERY_STAFF_BANK_ACCOUNT = "queryStaffBankAccount";

	/**
	 *  修改企业分呢开户配置
	 */
	public static final String UPDATE_COMPANY_WM_AND_SET = "updateCompanyWMAndSet";

	/**
	 *  根据银行账号匹配银行
	 */
	public static final String MATCHING_BANK_BY_BANK_ACCOUNT = "matchingBankByBankAccount";

	/**
	 *   添加部门副管理员
	 */
	public static final String ADD_SUB_MANAGER = "addSubManagerInfo";

	/**
	 *   删除部门副管理员
	 */
	public static final String DELETE_SUB_MANAGER = "deleteSubManagerInfo";


	/**
	 *   更新部门副管理员信息
	 */
	public static final String UPDATE_SUB_MANAGER_INFO = "alterSubManagerInfo";


	/**
	 *   查询部门副管理员信息
	 */
	public static final String QUERY_SUB_MANAGER_INFO_BY_ID = "querySubManagerInfoByKeyId";


	/**
	 *   查询企业部门副管理员列表
	 */
	public static final String QUERY_SUB_MANAGER_LIST = "querySubManagerList";

	/**
	 *   设置高级别人员
	 */
	public static final String SET_SENIOR_EXECUTIVE	 = "setSeniorExecutive" ;

	/**
	 *   查询高级别人员权限列表  查询高级别人员的权限内容
	 */
	public static final String QUERY_SENIOR_EXECUTIVE_DES = "querySeniorExecutiveDes";

	/**
	 * Write counterpart of QUERY_STAFF_BANK_ACCOUNT.
	 */
	public static final String UPDATE_STAFF_BANK_ACCOUNT = "updateStaffBankAccount";

	/**
	 * Removal counterpart of APP_ADD_STAFF_INFO and UPDATE_STAFF_INFIO.
	 */
	public static final String DELETE_STAFF_INFO = "appDeleteStaffInfo";

	public static final String GETUNIFIEDPARAM = "getUnifiedParam";

}
