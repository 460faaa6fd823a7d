package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.IdentityCardInfoListBo;

/**
 * Describe: 修改或者添加用户的身份信息
 **/

public interface ModifyAndAddUserIdDao {

    /**
     * 发送身份证信息
     *
     * @return
     */
    IdentityCardInfoListBo modifyAndAddUserParam();

    /**
     * 通知请求结果
     */
    void notifyAndUserIdResult(IdentityCardInfoListBo result);

    /**
     * 通知错误结果
     *
     * @param message 错误信息
     */
    void notifyError(String message);
}
