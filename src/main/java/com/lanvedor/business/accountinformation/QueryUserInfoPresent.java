/*
 * Fetches the user's personal info with the "queryUserInfo" call and parses the JSON into a
 * UserInfoTo with fastjson. It then stores the result in the application-wide AccountInfo and
 * passes it to the dao.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.request.model.QueryUserInfoTo;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * description：获取个人信息业务请求进行处理
 */
public class QueryUserInfoPresent {

    private QueryUserInfoTo mQueryUserInfoTo;//获取发送的参数

    private QueryUserInfoDao mQueryUserInfoDao;
    /**
     * Last parsed result, replaced on each successful non-null response.
     */
    private UserInfoTo mUserInfoTo;

    public QueryUserInfoPresent(QueryUserInfoDao queryUserInfoDao) {
        mQueryUserInfoDao = queryUserInfoDao;
    }


    public void queryUserInfoBusiness(Context context) {
        mQueryUserInfoTo = mQueryUserInfoDao.queryUserInfoParam();

        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "queryUserInfo", mQueryUserInfoTo, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                // A null response leaves AccountInfo and the dao untouched.
                if (data != null) {
                    mUserInfoTo = JSON.parseObject(data, UserInfoTo.class);
                    // The account info is updated and set back before the dao is notified, so code
                    // reacting to notifyQueryUserInfo reads the new data from the application
                    // object.
                    AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
                    accountInfo.setmInfoTo(mUserInfoTo);
                    Na517Application.getInstance().setAccountInfo(accountInfo);
                    mQueryUserInfoDao.notifyQueryUserInfo(mUserInfoTo);
                }
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }
}
