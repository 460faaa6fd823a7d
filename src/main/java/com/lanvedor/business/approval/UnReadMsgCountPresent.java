package com.lanvedor.business.approval;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.approval.response.ApproveNumQueryRes;
import com.lanvedor.config.url.UrlApprovalPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

/**
 * 查询待审批单数量
 */
public class UnReadMsgCountPresent {

    private IBuinessUnReadMsgCountView mView;

    public UnReadMsgCountPresent(IBuinessUnReadMsgCountView view) {
        mView = view;
    }

    public void getApprovalMsgCount(Context context) {
        NetWorkUtils.start(context, UrlApprovalPath.APPROVAL_ROOT_PATH, UrlApprovalPath.APPROVE_NUM_QUERY, mView.getApprovalMsgCountParam(), new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isNullOrEmpty(result)) {
                    mView.notifyInitApprovalMsgCountView(JSON.parseObject(result, ApproveNumQueryRes.class));
                }
            }

            // 查询失败时角标保持不变
            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }
}
