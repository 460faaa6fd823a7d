/*
 * Serializable account record kept in two places: a static in-memory copy and a JSON string stored
 * through SPUtils under the key ACCOUNT_INFO. setAccountInfo replaces the memory copy and rewrites
 * the stored string. getAccountInfo returns the memory copy; when none is set, it parses the
 * stored string and caches the result. Callers read the public fields directly off the returned
 * object.
 */
package com.na517.hotel.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 账户信息模型
 */
public class AccountInfo implements Serializable {
    /**
     * 企业号
     */
    public String companyNo;
    /**
     * 企业名称
     */
    public String companyName;
    /**
     * 用户U账号
     */
    public String userNo;
    /**
     * 员工id
     */
    public String staffId;
    /**
     * 用户名称（员工名称）
     */
    public String userName;
    /**
     * 员工名称
     */
    public String staffName;
    /**
     * 部门号
     */
    public String deptNo;
    /**
     * 部门
     */
    public String deptName;
    /**
     * SessionId
     */
    public String sessionId;
    /**
     * 是否是管理员
     */
    public boolean isAdmin;
    /**
     * 角色 权限 ，值越大，权限越高
     */
    public int isAttnRole;
    /**
     * TMC编号
     */
    public String tmcNo;
    /**
     * TMC名称
     */
    public String tmcName;
    /**
     * //审批途径
     */
    public String approvalPath;
    /**
     * 申请表单
     */
    public String applicationForm;
    /**
     * //百业挂件相关
     */
    public String adsPackage;

    //true 假定为公司状态
    public boolean publicStatus = true;

    /**
     * 业务链接信息
     */
    public List<BusinessLinkURL> businessLinkURL;

    public String serverCenterPath;
    /**
     * 岗位ID
     *
     * 说明：角色，Admin管理员，Finance财务，FinanceAdmin财务管理员
     */
    public String positionId;

    public String phone;

    public static final String ACCOUNT_INFO = "accountInfo";

    /**
     * Shared by every caller; once filled, getAccountInfo no longer reads storage, so only
     * setAccountInfo changes what later calls see.
     */
    private static AccountInfo mAccountInfo = null;

    /**
     * 统一缓存accoutInfo
     *
     * @param context
     * @param account
     */
    public static void setAccountInfo(Context context, AccountInfo account) {
        // The same object, not a copy, is what later getAccountInfo calls return.
        mAccountInfo = account;
        SPUtils spUtils = new SPUtils(context);
        spUtils.setValue(ACCOUNT_INFO, JSON.toJSONString(account));
    }

    /**
     * 获取当前信息
     *
     * @param context
     * @return
     */
    public static AccountInfo getAccountInfo(Context context) {
        AccountInfo account = null;
        if (mAccountInfo != null) {
            account = mAccountInfo;
        } else {
            String account_info_str = "";
            SPUtils spUtils = new SPUtils(context);
            account_info_str = spUtils.getValue(ACCOUNT_INFO, "");
            // Nothing stored yet yields null rather than an empty account, so callers receive null
            // in that case.
            if (StringUtils.isNullOrEmpty(account_info_str))
                return null;
            // Parsed once and cached; later calls return this same instance, so changes made to
            // its fields are seen everywhere but are not stored until setAccountInfo is called.
            mAccountInfo = JSON.parseObject(account_info_str, AccountInfo.class);
            account = mAccountInfo;
        }
        return account;
    }

}
