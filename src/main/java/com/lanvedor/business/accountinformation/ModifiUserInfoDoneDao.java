/*
 * Callback contract for the personal-info change: it supplies the request bean, then receives the
 * raw success string or an error message.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.ModifiUserInfoRequestBean;

/**
 * description：个人信息修改业务接口
 */
public interface ModifiUserInfoDoneDao {

    /**
     * 完成个人信息修改的参数
     */
    ModifiUserInfoRequestBean modifiuserInfoParam();

    /**
     * 完成个人信息修改
     */
    void notifyModifiUserInfoIsSucceed(String data);

    void notifyError(String message);
}
