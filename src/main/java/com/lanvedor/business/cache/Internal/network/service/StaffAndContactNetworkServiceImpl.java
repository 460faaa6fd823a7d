/*
 * Sends one staff-and-contact cache request for each company of the logged-in user that has
 * departments. start walks the account's company entries and gathers each one's department
 * numbers. It passes them, with that entry's staff and enterprise numbers, to requestData, which
 * builds the argument with getRequestParameter and hands it to a new StaffAndContactNetworkUtil.
 * getRequestParameter is public and static, serializes the user, staff, company and TMC numbers as
 * JSON, and adds one fetch status per department, seeded from DatabaseUtils.
 */
package com.lanvedor.business.cache.Internal.network.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.requst.MCacheArg;
import com.lanvedor.business.addressBook.requst.MCacheFetchStatus;
import com.lanvedor.business.addressBook.requst.MCacheItem;
import com.lanvedor.business.addressBook.requst.StaffAndContactRequest;
import com.lanvedor.business.cache.Internal.database.DatabaseUtils;
import com.lanvedor.business.cache.Internal.network.context.AppRuntimeContextUtil;
import com.lanvedor.business.cache.Internal.network.request.Request;
import com.lanvedor.business.cache.Internal.network.request.StaffAndContactNetworkUtil;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StaffAndContactNetworkServiceImpl implements ServiceStrategy {

    @Override
    public void start(Context context) {
        // When the user info or its company list is null or empty, the loop never runs and no
        // request is sent.
        UserInfoTo userInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        if (userInfo != null && userInfo.entAndTmcShortInfoList != null && !userInfo.entAndTmcShortInfoList.isEmpty()) {
            for (EntAndTmcShortInfo entAndTmcShortInfo : userInfo.entAndTmcShortInfoList) {
                // Companies with a null or empty department list are skipped. With two companies
                // where only one has departments, exactly one request goes out.
                if (entAndTmcShortInfo.deptInfoList != null && !entAndTmcShortInfo.deptInfoList.isEmpty()) {
                    List<String> departmentNoList = new ArrayList<>();
                    for (DeptInfoTo deptInfoTo : entAndTmcShortInfo.deptInfoList) {
                        departmentNoList.add(deptInfoTo.deptNO);
                    }
                    requestData(context, entAndTmcShortInfo.staffNO, entAndTmcShortInfo.enterpriseNum, departmentNoList);
                }
            }
        }
    }

    private void requestData(Context context, String staffNo, String compno, List<String> deptNoList) {
        // A new network util is created on every call, so each company gets its own request
        // object.
        Request<MCacheArg> request = new StaffAndContactNetworkUtil(context);
        request.requestData(getRequestParameter(context, staffNo, deptNoList, compno));
    }

    /**
     * The parameter order here is (staffNo, deptNoList, compno), unlike requestData's (staffNo,
     * compno, deptNoList), so callers must not swap the last two.
     */
    public static MCacheArg getRequestParameter(Context context, String staffNo, List<String> deptNoList, String compno) {
        MCacheArg cacheArg = new MCacheArg();
        // 设置应用上下文环境信息
        cacheArg.context = AppRuntimeContextUtil.getAppRuntimeContext(context);
        // 准备请求项
        MCacheItem requestItem = new MCacheItem();
        // 设置缓存Key值
        requestItem.cacheKey = DatabaseUtils.getInstance().getCacheKey(StaffAndContactNetworkServiceImpl.class.getName());
        // 请求的数据
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        StaffAndContactRequest requestbusiRquest = new StaffAndContactRequest();
        requestbusiRquest.userNo = accountInfo.getmUserNo();
        // Staff and company numbers come from the caller's company entry, while user and TMC
        // numbers come from the logged-in account.
        requestbusiRquest.staffNo = staffNo;
        requestbusiRquest.compNo = compno;
        requestbusiRquest.tmcNo = accountInfo.getmTMCNo();
        // getBytes() without an argument encodes with the platform default charset.
        requestItem.requestData = JSON.toJSONString(requestbusiRquest).getBytes();
        // 准备业务数据
        {
            // Statuses are keyed by department number. A repeated number keeps only the last
            // status put, and an empty list leaves an empty map.
            requestItem.busiParam = new HashMap<>();
            for (String deptNo : deptNoList) {
                MCacheFetchStatus status = new MCacheFetchStatus();
                // Every department is marked with isAllRequest true, while breakpoint and sign
                // come from that department's stored values.
                status.isAllRequest = true;
                status.validateSign = DatabaseUtils.getInstance().getDepartmentSign(deptNo);
                status.lastBreakPoint = DatabaseUtils.getInstance().getDepartmentBreakPoint(deptNo);
                requestItem.busiParam.put(deptNo, status);
            }
        }
        // The returned argument holds exactly this one item, covering every department of the one
        // company.
        cacheArg.cacheIist = new ArrayList<>();
        cacheArg.cacheIist.add(requestItem);
        return cacheArg;

    }

}
