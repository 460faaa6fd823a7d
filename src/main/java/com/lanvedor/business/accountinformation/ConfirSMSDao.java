package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.ValideAuthCodeTo;

/**
 * 确认验证码接口
 */
public interface ConfirSMSDao {
    /**
     * 确认验证码传递的参数对象
     *
     * @return
     */
    ValideAuthCodeTo confirSMSParam();

    /**
     * 确认验证码成功数据的回调
     */
    void notifyConfirSmsResult(String userNo);


    /**
     * 网络请求错误的数据回调
     */
    void notifyError(String errorMsg);

}
