/*
 * Returns the outcome of a login: user number, nickname, failed attempt count, session ID, basic
 * user record, a second-line manager flag and an analytics UUID. The user record is read from the
 * key userInfoBo into a UserInfoTo, so the key and field names differ.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.model.UserInfoTo;

import java.io.Serializable;

/**
 * 登录后返回值
 */
public class LoginResultTo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 用户工号
     */
    @JSONField(name = "userNO")
    public String userNO;
    /**
     * 昵称
     */
    @JSONField(name = "nickName")
    public String nickName;
    /**
     * 登录失败错误次数
     */
    @JSONField(name = "failedCount")
    public int failedCount;
    /**
     * Session标识ID
     */
    @JSONField(name = "sessionID")
    public String sessionID;
    /**
     * 用户基本信息
     */
    @JSONField(name = "userInfoBo")
    public UserInfoTo userInfoTo;
    /**
     * 二线管理员标识
     */
    @JSONField(name = "isManager")
    public boolean isManager;

	/**
	 *  腾讯统计UUID
	 */
	@JSONField(name = "thirdUuid")
	public String thirdUuid;

}
