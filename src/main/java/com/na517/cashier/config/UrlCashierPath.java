/*
 * Holds the cashier service root address and the action names sent to it, plus one lookup that
 * reads a stored action name from preferences. Every member is static, so callers use the class
 * without creating it.
 */
package com.na517.cashier.config;

import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;

/** 
* @description: 收银台接口地址及接口名
*/
public final class UrlCashierPath {

    /**
     * Not final, so code can point later requests at another root address while the app runs.
     */
    public static String CASHIER_ROOT_URL = "https://pay.service.example/AppPaySdkService.ashx/";

    public static final String GET_PAYTYPE_LIST = "get_paytype_list";// 获取支付方式列表
    public static final String GET_QUICK_SMS_CODE="get_quick_sms_code"; // 点击发送短信收取验证码
    public static final String GET_CARD_LIST = "get_card_list";// 获取银行卡列表
    public static final String GET_CARD_INFO = "get_card_info";// 获取银行卡信息
    public static final String ADVANCE_PAY = "advance_pay";// 提交预支付
    public static final String OPEN_ACCOUNT_INFO = "open_account_info";// 获取出账账号信息
    public static final String GET_SMS_CODE="get_sms_code"; //获取验证码
    public static final String CONFIRM_PAY="confirm_pay"; //确定支付（获取支付结果）
    public static final String CONFIRM_SMS_CODE="verify_sms_code";//验证短信验证码
    public static final String MODIFY_PAY_PWD="modify_pay_pwd";//修改支付密码
    public static final String GET_BALANCE_INFO="get_balance_info";//获取余额



    /**
     * Reads the preference key isNeedGetPayList through the common SPUtils, and falls back to the
     * same text as GET_PAYTYPE_LIST when nothing has been stored.
     */
    public static String getIsNeedGetPayTypeList() {
        SPUtils sp = new SPUtils(BaseApplication.getInstance());
        return sp.getValue(
                "isNeedGetPayList",
                "get_paytype_list");
    }
}
