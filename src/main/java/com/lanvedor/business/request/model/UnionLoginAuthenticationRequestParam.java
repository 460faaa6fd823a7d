package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 统一登录验证会员信息 请求参数
 */

public class UnionLoginAuthenticationRequestParam implements Serializable{

    /**
     * Unified member check; thirdType picks among phone, WeChat, QQ and Alipay, with no
     * annotation, so keys equal field names.
     */
    public String accToken;
    /**
     * 第三方ID
     */
    public String openId;
    /**
     * 授权类型
     * 1：手机号码绑定
     * 2：微信
     * 3：QQ
     * 4：支付宝
     */
    public int thirdType;
    /**
     * appId
     */
    public String appId;

    /**
     * 授权码
     */
    public String authCode;
    /**
     * 浏览器ip
     */
    public String ip;

    public String userNo;
}
