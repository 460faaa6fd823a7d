package com.lanvedor.business.approval;

import com.lanvedor.business.approval.request.ApproveNumQueryReq;
import com.lanvedor.business.approval.response.ApproveNumQueryRes;

/**
 * 显示待审批数量的页面
 */
public interface IBuinessUnReadMsgCountView {
    ApproveNumQueryReq getApprovalMsgCountParam();

    void notifyInitApprovalMsgCountView(ApproveNumQueryRes res);
}
