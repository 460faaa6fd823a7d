/*
 * Presenter for views that receive 12306 account lists; it holds its context weakly. Its private
 * helper copies the signed-in account's staff, user, company, department and TMC identifiers and
 * names from AccountInfo into a new ClStaffInfoVo, one field at a time.
 */
package com.na517.railway.business.railway;

import android.content.Context;
import android.support.annotation.NonNull;

import com.na517.railway.business.request.model.ClStaffInfoVo;
import com.na517.railway.model.AccountInfo;
import com.tools.common.presenter.MainPresenter;

import java.lang.ref.WeakReference;

/**
 * 获取12306账号
 */
public class Get12306AccountPresent extends MainPresenter<IBuinessGet12306Account> {

    /**
     * Weak so the presenter does not keep the screen alive. get() yields null once the context is
     * collected.
     */
    private WeakReference<Context> mContext;

    public Get12306AccountPresent(Context context) {
        mContext = new WeakReference<>(context);
    }

    /**
     * 获取12306账号信息
     */
    public void get12306Account(boolean isShowLoading) {
    }

    /**
     * 获取StaffInfo
     */
    @NonNull
    private ClStaffInfoVo getClStaffInfoVo() {
        ClStaffInfoVo clStaffInfoVo = new ClStaffInfoVo();
        // Reads the account for the context held in mContext, so the result follows whatever get()
        // returns at call time.
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext.get());
        clStaffInfoVo.staffNo = accountInfo.staffId;
        clStaffInfoVo.userTMCNo = accountInfo.tmcNo;
        clStaffInfoVo.userCorpNo = accountInfo.companyNo;
        clStaffInfoVo.userNo = accountInfo.userNo;
        clStaffInfoVo.userDeptNo = accountInfo.deptNo;
        clStaffInfoVo.userCorpName = accountInfo.companyName;
        clStaffInfoVo.userDeptName = accountInfo.deptName;
        clStaffInfoVo.userName = accountInfo.userName;
        clStaffInfoVo.userTMCName = accountInfo.tmcName;
        return clStaffInfoVo;
    }
}
