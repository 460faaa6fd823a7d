package com.na517.railway.business.request.model;

import java.io.Serializable;

/**
 * No fastjson annotations here; JSON keys follow the camel-case field names.
 */
public class BindTrainAccountReq implements Serializable {
    public int businessType;// 业务类型1:增加
    public int channelType;//渠道类型 1：携程 2：捷达 4:畅程
    public int userType;//用户类型 1、身份证 2、手机
    public String userName;//铁路账号
    public String userPassword;//铁路账号密码
    /**
     * This is the only field with a preset value, so the string "1" is sent unless a caller
     * overwrites it.
     */
    public String regAccount="1";//注册手机号
    public String userTypeName;//用户类型名称
    public String businessTypeName;//业务类型名称（修改：修改密码；设置出行人：设置出行常用人）
    public String channelTypeName;//渠道类型名称
    public String modifyStaffName;//修改人名称（staffNo|corpNo|0）
    /**
     * When this is null, only the account fields are filled.
     */
    public ClStaffInfoVo staffInfo;
}
