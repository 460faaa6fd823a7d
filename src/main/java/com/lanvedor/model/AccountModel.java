/*
 * Plain public-field account record, serializable, carrying the login name, contact details,
 * level, channel and status codes, each with its display name.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class AccountModel implements Serializable {

    public String keyID; //用户身份标示 ID
    public String userName; //用户名
    public String userPassword; //用户密码
    public String memberName; //用户姓名
    /**
     * New instances start with regAccount set to "1"; every other field starts null or zero.
     */
    public String regAccount = "1"; //注册账号值
    public String regPhone; //用户手机
    public String regMail; //用户邮箱
    public String accountLevel; //用户等级
    public String accountLevelName; //用户等级名称
    public int channelType; //渠道类型
    public String channelTypeName; //渠道类型名称
    public int businessType; //帐号状态
    public String businessTypeName; //帐号状态名称
    public int state;
    public String lastUseTime;
    public String userTypeName;
    public String iconUrl;

}
