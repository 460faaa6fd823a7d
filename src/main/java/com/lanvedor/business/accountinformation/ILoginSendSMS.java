package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.SendSMSTo;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 登录短信申请接口
 */
public interface ILoginSendSMS {
    /**
     * 请求发送短信所需要的参数
     *
     * @return
     */
    SendSMSTo sendSMSparam();

    /**
     * 申请验证码成功数据回调
     *
     * @param backMsg
     */
    void notifySmsCodeResult(String backMsg);

    /**
     * 申请验证码失败回调
     *
     * @param error
     */
    void onSmsCodeError(ErrorInfo error);

}
