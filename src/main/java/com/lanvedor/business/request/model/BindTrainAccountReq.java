package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 绑定火车票账号
 */
public class BindTrainAccountReq implements Serializable {

    /**
     * 员工信息
     */
    public ClStaffInfoVo staffInfo;
    /**
     * 所属TMC帐号
     */
    public String regAccount = "1";

    /**
     * 业务类型（1国内机票，2国内酒店，3国内通用，4国际机票，5国际酒店，6国际通用）
     */
    public int businessType;
    /**
     * 业务类型名称
     **/
    public String businessTypeName;
    /**
     * 修改人
     */
    public String modifyStaffName;
    /**
     * 用户名
     */
    public String userName;
    /**
     * 密码
     */
    public String userPassword;
    /**
     * 账号类型（1公账，2私账）
     */
    public int userType;
    /**
     * 账号类型名称
     */
    public String userTypeName;

    /**
     * 通道类型
     */
    public int channelType;

    /**
     * 通道类型名称
     */
    public String channelTypeName;
}
