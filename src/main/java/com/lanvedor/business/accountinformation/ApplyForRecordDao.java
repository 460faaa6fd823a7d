/*
 * Contract a screen implements to supply the application-record query parameters and to receive
 * the parsed record list.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.InvitationInfoTo;
import com.lanvedor.business.request.model.InvitationInfoTos;

public interface ApplyForRecordDao {
    InvitationInfoTo applyFOrRecordParam();

    /**
     * 页面数据通知
     * @param mInvitationInfoTos
     */
    void notifyApplyForRecordResult(InvitationInfoTos mInvitationInfoTos);

}
