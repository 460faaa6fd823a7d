/*
 * Submits a request to join an enterprise. The parameters come from ApplyJoinCompanyUserInforDao
 * and are sent to addInvitation. The raw reply, or the error message, is passed back to that same
 * Dao.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.InvitationInfoTo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class ApplyJoinCompanyUserInfoPresent {
    /**
     * Keeps the parameter object from the latest submission; it is replaced on every call to
     * applayJoinBusiness.
     */
    public InvitationInfoTo mInvitationInfoTo;

    public ApplyJoinCompanyUserInforDao mApplyJoinCompanyUserInforDao;

    public ApplyJoinCompanyUserInfoPresent(ApplyJoinCompanyUserInforDao applyJoinCompanyUserInforDao) {
        this.mApplyJoinCompanyUserInforDao = applyJoinCompanyUserInforDao;
    }

    /**
     * 申请加入企业---提交数据
     */
    public void applayJoinBusiness(final Context context) {
        mInvitationInfoTo = mApplyJoinCompanyUserInforDao.applyJoinCompanyParam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "addInvitation", mInvitationInfoTo, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String backMsg) {
                // The reply string is forwarded unparsed and unchecked, so the Dao must handle a
                // null or empty body itself.
                mApplyJoinCompanyUserInforDao.notifyApplyJoinResult(backMsg);
            }

            @Override
            public void onError(ErrorInfo error) {
               mApplyJoinCompanyUserInforDao.notifyError(error.getMessage());
            }
        });
    }

}
