/*
 * Callback contract for the user-info query: supplies request parameters, then receives the parsed
 * UserInfoTo.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.QueryUserInfoTo;
import com.lanvedor.model.UserInfoTo;

/**
 * description：获取个人信息
 */
public interface QueryUserInfoDao {

    QueryUserInfoTo queryUserInfoParam();

    void notifyQueryUserInfo(UserInfoTo infoTos);

}
