/*
 * Loads the address book, meaning the user's companies with their departments and the common
 * contacts, and delivers it through notifyAddressBookData. When the current user's cache entry is
 * valid, the data is rebuilt from compTable, DeptTable and userCommonPassengersTable. Otherwise
 * the queryCommContDept service is called. Each department carries an ancestry path built by
 * walking DeptTable upward through superDeptNO. Every result goes through the same view callback,
 * so the view may get more than one delivery per load.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.model.compTable;
import com.lanvedor.business.addressBook.requst.InCommonContacterAndDeptInfoQueryParam;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.OutDeptInfoTo;
import com.lanvedor.business.addressBook.response.OutQueryUserDept;
import com.lanvedor.business.addressBook.response.OutQueryUserDeptsTo;
import com.lanvedor.business.addressBook.response.UserCommonPassengersVo;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.model.userCommonPassengersTable;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.tools.cache.CacheCompont;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressBookDataPresent implements Serializable {
    private IBuisnessAddressBookView mIBuinessView;
    private Context mContext;

    //在获取本地数据有效时有效
    private boolean mIsValid = true;

    public AddressBookDataPresent(IBuisnessAddressBookView mIBuinessView, Context context) {
        this.mIBuinessView = mIBuinessView;
        this.mContext = context;
    }

    public void getAddressBookData(boolean isNeedShowDialog) {
        // Validity is asked for the "userCommonPassengerInfo" sub-item under the logged-in user's
        // number, so getAccountInfo() must already hold an account here.
        boolean cacheisEnable = CacheCompont.isSubCacheItemValid("userCommonPassengerInfo", Na517Application.getInstance().getAccountInfo().getmUserNo());
        if (cacheisEnable) {
            // The cache path is synchronous: the view is notified before this method returns, and
            // no request is sent.
            CommonContactDeptVo commonContactDeptVo = sourceDataFromDatabase();
            mIBuinessView.notifyAddressBookData(commonContactDeptVo);
        } else {
            // The network path delivers the full reply, departments and all contacts, unchanged.
            // Its errors go to notifyError rather than to a toast.
            InCommonContacterAndDeptInfoQueryParam param = mIBuinessView.getAddressBookDataRequestParam();
            NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "queryCommContDept", param, new ResponseCallback() {
                @Override
                public void onLoading() {
                }

                @Override
                public void onSuccess(String responseString) {
                    CommonContactDeptVo commonContactDeptVo = JSON.parseObject(responseString, CommonContactDeptVo.class);
                    mIBuinessView.notifyAddressBookData(commonContactDeptVo);
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    mIBuinessView.notifyError(errorInfo.getMessage());
                }
            });
        }

        // This runs in the same case as the else branch above. An invalid cache therefore sends
        // two queryCommContDept requests, and the view receives both results in whichever order
        // they arrive.
        if (!cacheisEnable) {
            requestFrequent();
        }
    }

    // 请求常用联系人，去掉 passengerSource 为 1 的条目
    private void requestFrequent() {

        InCommonContacterAndDeptInfoQueryParam param = mIBuinessView.getAddressBookDataRequestParam();
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "queryCommContDept", param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String responseString) {
                CommonContactDeptVo commonContactDeptVo = JSON.parseObject(responseString, CommonContactDeptVo.class);
                // Department data is dropped so this delivery carries contacts only. The view must
                // accept a null outQueryUserDeptsTo.
                commonContactDeptVo.outQueryUserDeptsTo = null;
                if (commonContactDeptVo.userCommonContactVos != null) {
                    // Matches are collected first and removed afterwards, because removing inside
                    // the for-each loop would throw ConcurrentModificationException. Example: for
                    // sources 0, 1, 0, only the second entry is collected, and two contacts
                    // remain.
                    List<UserCommonPassengersVo> outList = new ArrayList<>();
                    for (UserCommonPassengersVo outItem : commonContactDeptVo.userCommonContactVos) {
                        if (outItem.passengerSource == 1) {
                            outList.add(outItem);
                        }
                    }
                    commonContactDeptVo.userCommonContactVos.removeAll(outList);
                }
                mIBuinessView.notifyAddressBookData(commonContactDeptVo);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Failures of this request only show a toast; notifyError is not called.
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }

    /**
     * Rebuilds the service's reply shape from local tables. Both lists are always created, so with
     * no compTable rows the caller gets an object whose company list and contact list are empty.
     */
    private CommonContactDeptVo sourceDataFromDatabase() {
        CommonContactDeptVo commonContactDeptVo = new CommonContactDeptVo();
        commonContactDeptVo.userCommonContactVos = new ArrayList<UserCommonPassengersVo>();
        commonContactDeptVo.outQueryUserDeptsTo = new OutQueryUserDeptsTo();
        commonContactDeptVo.outQueryUserDeptsTo.outQueryUserDeptsList = new ArrayList<OutQueryUserDept>();
        List<compTable> compTables = CacheDataSupport.find(compTable.class, null, null);

        if (compTables != null && !compTables.isEmpty()) {
            for (compTable compItem : compTables) {
                OutQueryUserDept outQueryUserDept = new OutQueryUserDept();
                outQueryUserDept.companyNO = compItem.companyNO;
                outQueryUserDept.companyName = compItem.companyName;
                outQueryUserDept.outdeptInfoTo = new ArrayList<OutDeptInfoTo>();
                initSelfDepartment(outQueryUserDept.companyNO, outQueryUserDept.outdeptInfoTo);
                commonContactDeptVo.outQueryUserDeptsTo.outQueryUserDeptsList.add(outQueryUserDept);
            }

            // Contacts are read only when at least one company row exists. They are limited to the
            // current company ID with travelType "0" and passengerSource "0", so contacts of other
            // cached companies are left out.
            List<userCommonPassengersTable> userCommonPassengersTables = CacheDataSupport.find(userCommonPassengersTable.class,
                    "enterpriseNO = ? and travelType = ? and passengerSource = ?", new String[]{Na517Application.getInstance().getAccountInfo().getCompanyID(), "0", "0"});
            for (userCommonPassengersTable item : userCommonPassengersTables) {
                UserCommonPassengersVo userCommonPassengersVo = new UserCommonPassengersVo();
                userCommonPassengersVo.enterpriseNo = item.enterpriseNO;
                userCommonPassengersVo.userName = item.passengerNameCh;
                userCommonPassengersVo.userNo = item.userNO;
                userCommonPassengersVo.passengerNameCh = item.passengerNameCh;
                userCommonPassengersVo.passengerGender = item.passengerGender;
                userCommonPassengersVo.passengerPhone = item.passengerPhone;
                userCommonPassengersVo.passengerEmail = item.passengerEmail;
                userCommonPassengersVo.deptNO = item.deptNO;
                userCommonPassengersVo.deptName = item.deptName;
                userCommonPassengersVo.userNo = item.userNO;
                userCommonPassengersVo.staffNo = item.staffNO;
                userCommonPassengersVo.isSeniorExecutive = item.isSeniorExecutive;
                commonContactDeptVo.userCommonContactVos.add(userCommonPassengersVo);
            }
        } else {
            mIsValid = false;
        }
        return commonContactDeptVo;
    }

    //初始化自己所在企业的部门
    private void initSelfDepartment(String companyNo, List<OutDeptInfoTo> outdeptInfoTo) {
        // Departments come from the account's cached user info, not from compTable. With no user
        // info or no enterprise list, the company keeps an empty department list.
        UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        if (userInfoTo == null || userInfoTo.entAndTmcShortInfoList == null || userInfoTo.entAndTmcShortInfoList.isEmpty()) {
            return;
        }
        for (EntAndTmcShortInfo entAndTmcShortInfo : userInfoTo.entAndTmcShortInfoList) {
            // Only enterprises whose enterpriseNum equals companyNo contribute. Several matching
            // entries would each add their departments.
            if (!entAndTmcShortInfo.enterpriseNum.equals(companyNo)) {
                continue;
            }
            if (entAndTmcShortInfo.deptInfoList == null || entAndTmcShortInfo.deptInfoList.isEmpty()) {
                continue;
            }

            for (DeptInfoTo deptInfoTo : entAndTmcShortInfo.deptInfoList) {
                // An assigned department missing from DeptTable is skipped without notice. When a
                // department is found, only its first matching row is used.
                List<DeptTable> deptTables = CacheDataSupport.find(DeptTable.class, "deptNO = ?", new String[]{deptInfoTo.deptNO});
                if (deptTables == null || deptTables.isEmpty()) {
                    continue;
                }
                DeptTable deptTable = deptTables.get(0);
                OutDeptInfoTo outDeptInfoToItem = new OutDeptInfoTo();
                outDeptInfoToItem.deptName = deptTable.deptName;
                outDeptInfoToItem.deptNO = deptTable.deptNO;
                outDeptInfoToItem.superDeptNO = deptTable.superDeptNO;
                outDeptInfoToItem.superDeptName = deptTable.superDeptName;
                outDeptInfoToItem.departInfoTos = new ArrayList<>();
                // The walk starts at the parent, and the department itself is appended afterwards
                // so the path ends with it. Example: for D3 under D2 under D1, whose parent is the
                // company, departInfoTos becomes [D1, D2, D3].
                getDepatmentTree(outDeptInfoToItem.superDeptNO, outDeptInfoToItem.departInfoTos);
                DepartInfoTo departInfoTo = new DepartInfoTo();
                departInfoTo.deptNO = outDeptInfoToItem.deptNO;
                departInfoTo.deptName = outDeptInfoToItem.deptName;
                outDeptInfoToItem.departInfoTos.add(departInfoTo);
                outdeptInfoTo.add(outDeptInfoToItem);
            }
        }
    }

    /**
     * Prepends departmentNo and its ancestors to departInfoTrees. Recursion stops at an empty
     * number, at a number missing from DeptTable, or at a row whose superDeptNO equals its
     * companyNO; the company itself is never added.
     */
    private void getDepatmentTree(String departmentNo, ArrayList<DepartInfoTo> departInfoTrees) {
        if (StringUtils.isNullOrEmpty(departmentNo)) {
            return;
        }
        List<DeptTable> list = CacheDataSupport.find(DeptTable.class, "deptNO = ?", new String[]{departmentNo});
        if (list == null || list.isEmpty()) {
            return;
        }

        DeptTable deptTable = list.get(0);
        DepartInfoTo departInfoTo = new DepartInfoTo();
        departInfoTo.deptNO = deptTable.deptNO;
        departInfoTo.deptName = deptTable.deptName;
        // Inserting at index 0 gives the top-down order, because each deeper call puts the next
        // ancestor in front. Example: called with D2, the list is [D2], then [D1, D2].
        departInfoTrees.add(0, departInfoTo);
        if (!deptTable.superDeptNO.equals(deptTable.companyNO)) {
            getDepatmentTree(deptTable.superDeptNO, departInfoTrees);
        }
    }
}
