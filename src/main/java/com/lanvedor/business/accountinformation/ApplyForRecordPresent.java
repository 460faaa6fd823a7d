/*
 * Queries application records. applyForRecordBusiness takes the request object from the
 * ApplyForRecordDao and posts it to queryInvitationApp. A non-null reply is parsed into
 * InvitationInfoTos and handed back to the same Dao. Errors are shown as a toast and do not go to
 * the Dao.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.InvitationInfoTo;
import com.lanvedor.business.request.model.InvitationInfoTos;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * 申请加入企业用户的管理---查询申请记录接口
 *
 */
public class ApplyForRecordPresent {
    /**
     * Holds the last parsed reply and is overwritten on each successful call.
     */
    public InvitationInfoTos mInvitationInfoTos;
    public InvitationInfoTo mInvitationInfoTo;
    public ApplyForRecordDao mApplyForRecordDao;

    public ApplyForRecordPresent(ApplyForRecordDao applyForRecordDao) {
        this.mApplyForRecordDao = applyForRecordDao;
    }

    /**
     * 数据请求
     * @param context
     */
    public void applyForRecordBusiness(final Context context) {
        mInvitationInfoTo = mApplyForRecordDao.applyFOrRecordParam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "queryInvitationApp", mInvitationInfoTo, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String backMsg) {
                // A null reply ends the callback without notifying the Dao, so the screen keeps
                // its previous data and mInvitationInfoTos keeps its previous value.
                if (backMsg != null) {
                    mInvitationInfoTos = JSON.parseObject(backMsg, InvitationInfoTos.class);
                    mApplyForRecordDao.notifyApplyForRecordResult(mInvitationInfoTos);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
