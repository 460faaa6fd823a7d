/*
 * Builds one ExternalContactsRequest for the account's own company and sends it through
 * ExternalContactsNetworkUtil. start fills in the company, staff and TMC numbers from the account.
 * It joins the department numbers that getDepartmentNos collects from every other company the user
 * belongs to into one backslash-separated string, and takes the stored timespan for the own
 * company from DatabaseUtils.
 */
package com.lanvedor.business.cache.Internal.network.service;

import android.content.Context;

import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.requst.ExternalContactsRequest;
import com.lanvedor.business.cache.Internal.database.DatabaseUtils;
import com.lanvedor.business.cache.Internal.network.request.ExternalContactsNetworkUtil;
import com.lanvedor.business.cache.Internal.network.request.Request;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;

import java.util.ArrayList;
import java.util.List;

public class ExternalContactsNetworkServiceImpl implements ServiceStrategy {

    @Override
    public void start(Context context) {
        // 准备请求数据
        ExternalContactsRequest request = new ExternalContactsRequest();
        {
            AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
            request.companyno = accountInfo.getCompanyID(); // 公司编号
            request.companyname = accountInfo.getCompanyName(); // 公司名称
            StringBuilder buffer = new StringBuilder();
            // The loop joins items with a single backslash between them and none at the end. For
            // example, ["D1","D2","D3"] gives D1\D2\D3, one item gives just that item, and an
            // empty list leaves deptno as an empty string.
            List<String> deptNoList = getDepartmentNos(accountInfo,request.companyno);
            for (int i = 0; i < deptNoList.size(); i++) {
                buffer.append(deptNoList.get(i));
                if(i != deptNoList.size()-1){
                    buffer.append("\\");
                }
            }
            request.deptno = buffer.toString(); // 组织机构编号
            request.staffno = accountInfo.getmStaffIDForPay(); // 员工编号
            request.tmcno = accountInfo.getmTMCNo(); // tmc编号
            // The first request here always uses page index 0.
            request.pageindex = 0;
            // The timespan is looked up by the same own-company number just stored in companyno,
            // so both fields describe one company.
            request.time = DatabaseUtils.getInstance().queryTimespanLocked(request.companyno);
        }
        // 开始请求
        Request<ExternalContactsRequest> req = new ExternalContactsNetworkUtil(context);
        req.requestData(request);
    }

    /**
     * 获得非自身公司的部门编号
     *
     * @param accountInfo
     * @param selfCompanyNo
     */
    public List<String> getDepartmentNos(AccountInfo accountInfo, String selfCompanyNo) {
        // Walks the account's company entries, skips any whose enterpriseNum equals selfCompanyNo,
        // and appends every deptNO of the remaining entries in order. Entries without departments
        // add nothing, and null or empty user info yields an empty list. Example: companies
        // A(d1,d2) and B(d3) with selfCompanyNo B give [d1,d2]. A null selfCompanyNo matches no
        // entry, so every company's departments are included.
        List<String> ret = new ArrayList<>();
        UserInfoTo userInfoTo = accountInfo.getmInfoTo();
        if (userInfoTo != null && userInfoTo.entAndTmcShortInfoList != null && !userInfoTo.entAndTmcShortInfoList.isEmpty()) {
            for (EntAndTmcShortInfo entAndTmcShortInfo : userInfoTo.entAndTmcShortInfoList) {
                // 非自己的公司
                if(!entAndTmcShortInfo.enterpriseNum.equals(selfCompanyNo)){
                    if(entAndTmcShortInfo.deptInfoList != null && !entAndTmcShortInfo.deptInfoList.isEmpty()){
                        for (DeptInfoTo deptInfoTo : entAndTmcShortInfo.deptInfoList) {
                            ret.add(deptInfoTo.deptNO);
                        }
                    }
                }
            }
        }
        return ret;
    }
}
