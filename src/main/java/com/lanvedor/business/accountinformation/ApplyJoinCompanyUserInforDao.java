/*
 * Callbacks used by ApplyJoinCompanyUserInfoPresent: it reads the join parameters here and reports
 * the raw reply or the error message back.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.InvitationInfoTo;

/**
 * 申请加入企业用户的管理Dao
 */
public interface ApplyJoinCompanyUserInforDao {
    InvitationInfoTo applyJoinCompanyParam();

    /**
     * 申请加入企业成功的数据回调
     * @param backMsg
     */
    void notifyApplyJoinResult(String backMsg);

    /**
     * 网络请求错误信息回调
     */
    void notifyError(String message);

}
