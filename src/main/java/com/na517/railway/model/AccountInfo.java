/*
 * Keeps the logged-in user's account record in two places: a static in-memory field and a JSON
 * string saved through SPUtils under the key accountInfo. setAccountInfo writes both copies.
 * getAccountInfo answers from memory when it can; otherwise it parses the stored JSON once and
 * caches the result in the same static field.
 */
package com.na517.railway.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.io.Serializable;

/**
 * 登录用户信息
 *
 */
public class AccountInfo implements Serializable {

    public static final String ACCOUNT_INFO = "accountInfo";

    public String sessionId; // 用户sessionId

    public boolean isAdmin; //是否是管理员
    public String companyNo; //用户所属的公司编号
    public String companyName; //用户所属公司的公司名
    public String deptNo; //用户所属部门编号
    public String deptName; //用户所属部门名称
    public String positionId; // 职位ID
    public String tmcNo; //	用户所属的tmc编号
    public String tmcName; //	用户所属的tmc名
    public String userNo; //用户编号 =MemberCode
    public String userName; //用户名 =MemberCode
    public String staffName; //员工名 =用户中文名
    public String staffId; //员工ID员工代码=MemberCode

    public int isAttnRole; // 是否为考勤管理员 (1-是,0-否)
    public String approvalPath; // 用户对应审批路径
    public String serverCenterPath; // 服务中心路径 公告，咨询中心，  会议室预定， 电子商务平台， 我的常旅客（没有机票）， 我的信息. 企业差旅政策，
    public String applicationForm; // 申请单路径 火车票，飞机票，国际机票，多段行程，融合申请单

    public String phone; // 联系电话

    /**
     * Shared by both static methods. Once this is set, getAccountInfo never reads storage again,
     * so a different stored value is only seen through setAccountInfo.
     */
    private static AccountInfo mAccountInfo = null; //缓存，以提高效率.

    /**
     * 设置交易用户对象
     *
     * @param accountInfo
     */
    public static void setAccountInfo(Context context, AccountInfo accountInfo) {
        mAccountInfo = accountInfo;

        SPUtils sharePUtil = new SPUtils(context);
        sharePUtil.setValue(ACCOUNT_INFO, JSON.toJSONString(accountInfo));
    }

    public static AccountInfo getAccountInfo(Context context) {

        if (mAccountInfo != null) {
            return mAccountInfo;
        }

        SPUtils sharePUtil = new SPUtils(context);

        String accountInfoStr = sharePUtil.getValue(ACCOUNT_INFO, "");
        // An empty or missing stored string leaves the cache unchanged, so the method returns null
        // when nothing was ever saved.
        if (!StringUtils.isNullOrEmpty(accountInfoStr)) {
            mAccountInfo = JSON.parseObject(accountInfoStr, AccountInfo.class);
        }

        return mAccountInfo;
    }

}
