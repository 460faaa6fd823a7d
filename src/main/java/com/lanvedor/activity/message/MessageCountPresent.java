package com.lanvedor.activity.message;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.config.url.UrlTravelerPath;
import com.lanvedor.model.AccountInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

/**
 * 查询当前用户首页的未读消息数
 */
public class MessageCountPresent {

    private IBuinessMessageCountView mView;

    public MessageCountPresent(IBuinessMessageCountView view) {
        mView = view;
    }

    public void getMessageCount(Context context) {
        AccountInfo account = Na517Application.getInstance().getAccountInfo();
        JSONObject param = new JSONObject();
        param.put("userNo", account.getmUserNo());
        param.put("companyNo", account.getCompanyID());
        param.put("tmcNo", account.getmTMCNo());
        NetWorkUtils.start(context, UrlTravelerPath.TRAVELER_ROOT_PATH, UrlTravelerPath.QUERY_HOMEPAGE_UNREAD, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isNullOrEmpty(result)) {
                    mView.notifyInitMessageCountView(JSON.parseObject(result).getIntValue("unReadCount"));
                }
            }

            // 查询失败时角标保持不变
            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }
}
