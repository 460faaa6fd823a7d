/*
 * Sends a join-enterprise request to addInvitation with parameters taken from
 * ApplyToJoinCompanyDao. The unparsed reply goes to notifyApplyToJoinCom and the error text goes
 * to notifyError. It posts to the same path and method as ApplyJoinCompanyUserInfoPresent and
 * differs only in the Dao interface it reports to.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.InvitationInfoTo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 申请加入公司接口请求
 */
public class ApplyToJoinCompanyPresent {

    public ApplyToJoinCompanyDao mApplyToJoinCompanyDao;
    public InvitationInfoTo mInvitationInfoTo;

    public ApplyToJoinCompanyPresent(ApplyToJoinCompanyDao applyToJoinCompanyDao) {
        this.mApplyToJoinCompanyDao = applyToJoinCompanyDao;
    }
    private Context mContext;
    /**
     * 申请加入企业接口
     * @param context
     */
    public void applyToJoinBusiness(final Context context) {
        // Parameters are read fresh on each call, so later edits on the screen take effect on the
        // next submission.
        mInvitationInfoTo = mApplyToJoinCompanyDao.applyToJoinCompanyParam();
        mContext = context;
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "addInvitation", mInvitationInfoTo, new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String backMsg) {
                mApplyToJoinCompanyDao.notifyApplyToJoinCom(backMsg);
            }

            @Override
            public void onError(ErrorInfo error) {
                mApplyToJoinCompanyDao.notifyError(error.getMessage());
            }
        });
    }
}
