/*
 * Holds the logged-in user's account, company and travel-service details as one process-wide
 * instance kept in key-value storage through SPUtils. setAccountInfo replaces the cached instance
 * and persists it as JSON under ACCOUNT_INFO. getAccountInfo returns the cached instance if
 * present, otherwise restores it from the stored JSON, otherwise creates a blank one.
 */
package com.na517.flight.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.flight.data.res.CostCheckResponse;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlightAccountInfo {

    /** 账户信息*/
    public static final String ACCOUNT_INFO ="accountInfo";

    /************* Start 个人登录信息 ****************/

    public String sessionId;
    public String adsPackage;
    public String positionId;
    public String userNo;	//个人userNo
    public String userName;	//个人userName
    public String companyNo;	//企业编号
    public String companyName; 	//企业名称
    public String tmcNo;	//差旅编号
    public String tmcName;	//差旅名称

    public String deptNo;	//部门编号
    public String deptName;	//部门名称

    //服务热点
    public String serverCenterPath;

    //是否是管理员
    public boolean isAdmin;
    //是否可以查看员工
    public int isAttnRole;
    //身份证证件信息
    public List<AddStaffInfoRequestParameter.IdentityCard> certificateInfoList = new CopyOnWriteArrayList<>();
    //员工ID
    public String staffId;
    //员工姓名
    public String staffName;
    public String phone;
    public String birthday;
    //公告管理是否对公共开放 true是 --- false否
    public boolean publicStatus = true;
    //机票审批流程
    public String approvalPath;

    public String applicationForm;

    public FlightEntAndTmcShortInfo entAndTmcShortInfo;
    //申请前置
    public CostCheckResponse mCostCheckResponse;

    //商旅链接地址
    public List<FlightBusinessLinkURL> businessLinkURL;


    /************* End ****************/



    public FlightAccountInfo() {
        super();
    }

    /**
     * Shared by both static methods; while it is non-null, getAccountInfo returns it without
     * reading storage.
     */
    private static FlightAccountInfo mAccountInfo = null;

    public static void setAccountInfo(Context mContext, FlightAccountInfo accountInfo) {
        mAccountInfo = accountInfo;
        SPUtils spUtils = new SPUtils(mContext);
        // The whole object, nested lists and responses included, is written as one JSON string, so
        // a field added to this class is persisted as soon as fastjson can serialize it.
        spUtils.setValue(ACCOUNT_INFO, JSON.toJSONString(accountInfo));
    }

    public static FlightAccountInfo getAccountInfo() {
        if(mAccountInfo != null)
            return mAccountInfo;
        SPUtils spUtils = new SPUtils(BaseApplication.getContext());
        String info = spUtils.getValue(ACCOUNT_INFO, "");
        // With nothing stored, a blank instance is built with non-null entAndTmcShortInfo and
        // businessLinkURL so callers can read those nested fields directly.
        if(StringUtils.isNullOrEmpty(info)) {
            mAccountInfo = new FlightAccountInfo();
            mAccountInfo.entAndTmcShortInfo = new FlightEntAndTmcShortInfo();
            mAccountInfo.businessLinkURL = new ArrayList<FlightBusinessLinkURL>();
        } else {
            // On this path the two nested fields hold whatever was saved; they are not defaulted
            // as in the empty case.
            mAccountInfo = JSON.parseObject(info, FlightAccountInfo.class);
        }
        return mAccountInfo;
    }
}
