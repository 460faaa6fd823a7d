/*
 * Builds one cache-fetch argument for the enterprise architecture data of the companies the
 * logged-in account belongs to, and hands it to EnterpriseArchitectureNetworkUtil. start reads the
 * account from the application singleton and puts the user, TMC and staff numbers into a single
 * MCacheItem as JSON bytes. It then adds one fetch status per company number from
 * getSelfCompanyNos, each seeded with that company's stored breakpoint and sign from
 * DatabaseUtils. The cache key is looked up by this class's fully qualified name, so renaming or
 * moving the class changes the name passed to getCacheKey.
 */
package com.lanvedor.business.cache.Internal.network.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.requst.EnterpriseArchitectureRequest;
import com.lanvedor.business.addressBook.requst.MCacheArg;
import com.lanvedor.business.addressBook.requst.MCacheFetchStatus;
import com.lanvedor.business.addressBook.requst.MCacheItem;
import com.lanvedor.business.cache.Internal.database.DatabaseUtils;
import com.lanvedor.business.cache.Internal.network.context.AppRuntimeContextUtil;
import com.lanvedor.business.cache.Internal.network.request.EnterpriseArchitectureNetworkUtil;
import com.lanvedor.business.cache.Internal.network.request.Request;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnterpriseArchitectureNetworkServiceImpl implements ServiceStrategy {

    @Override
    public void start(Context context) {
        // 准备请求数据
        MCacheArg cCacheArg = new MCacheArg();
        // The runtime context is derived from the passed Android Context and travels in the
        // argument next to the cache list.
        cCacheArg.context = AppRuntimeContextUtil.getAppRuntimeContext(context);
        // 准备请求项目
        MCacheItem cCacheItem = new MCacheItem();
        // 获得CacheKey
        cCacheItem.cacheKey = DatabaseUtils.getInstance().getCacheKey(EnterpriseArchitectureNetworkServiceImpl.class.getName());
        // 获得业务数据
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        EnterpriseArchitectureRequest businessRequest = new EnterpriseArchitectureRequest();
        businessRequest.userNo = accountInfo.getmUserNo();
        businessRequest.tmcNo = accountInfo.getmTMCNo();
        businessRequest.staffNo = accountInfo.getmStaffIDForPay();
        // getBytes() without an argument encodes the JSON text with the platform default charset.
        cCacheItem.requestData = JSON.toJSONString(businessRequest).getBytes();
        // 准备业务参数
        List<String> companyNoList = getSelfCompanyNos();
        {
            // busiParam maps company number to fetch status. With no companies it is still a new
            // empty map, not null, and the request is sent anyway.
            cCacheItem.busiParam = new HashMap<>();
            for (String companyNo : companyNoList) {
                MCacheFetchStatus cCacheFetchStatus = new MCacheFetchStatus();
                // Breakpoint and sign are read per company, so each company resumes from its own
                // stored state rather than a shared one.
                cCacheFetchStatus.lastBreakPoint = DatabaseUtils.getInstance().getCompanyBreakPoint(companyNo);
                cCacheFetchStatus.isAllRequest = true;
                cCacheFetchStatus.validateSign = DatabaseUtils.getInstance().getCompanySign(companyNo);
                // HashMap.put overwrites, so a company number listed twice ends up as a single
                // entry.
                cCacheItem.busiParam.put(companyNo,cCacheFetchStatus);
            }
        }
        // The argument carries exactly this one item; all companies share it through busiParam.
        cCacheArg.cacheIist = new ArrayList<>();
        cCacheArg.cacheIist.add(cCacheItem);
        // 开始请求
        Request<MCacheArg> request = new EnterpriseArchitectureNetworkUtil(context);
        request.requestData(cCacheArg);
    }

    /**
     * 获得自身的公司编号
     */
    private List<String> getSelfCompanyNos() {
        // Collects enterpriseNum from each entry of the account's entAndTmcShortInfoList in list
        // order, keeping duplicates and null numbers as they are. If the user info or that list is
        // null or empty, it returns an empty list, and start then sends an empty busiParam.
        List<String> ret = new ArrayList<>();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        UserInfoTo userInfoTo = accountInfo.getmInfoTo();
        if (userInfoTo != null && userInfoTo.entAndTmcShortInfoList != null && !userInfoTo.entAndTmcShortInfoList.isEmpty()) {
            for (EntAndTmcShortInfo entAndTmcShortInfo : userInfoTo.entAndTmcShortInfoList) {
                ret.add(entAndTmcShortInfo.enterpriseNum);
            }
        }
        return ret;
    }

}
