package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.InvitationInfoTo;

/**
 * 申请加入公司接口
 */
public interface ApplyToJoinCompanyDao {
    /**
     * 申请加入企业对象
     * @return
     */
    InvitationInfoTo applyToJoinCompanyParam();

    /**
     * 申请加入企业成功数据回调
     */
    void notifyApplyToJoinCom(String msg);

    /**
     * 网络错误回调
     * @param errorMsg
     */
    void notifyError(String errorMsg);
}
