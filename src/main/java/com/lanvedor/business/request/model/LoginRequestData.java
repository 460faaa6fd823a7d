/*
 * Login request body whose type defaults to 2 and whose machine code is filled in as soon as the
 * object is built.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.Na517Application;
import com.lanvedor.utils.AndroidSysUtil;

import java.io.Serializable;

/**
 * 登陆请求参数
 */
public class LoginRequestData implements Serializable {
    /**
     * mMachineCode is set in its field initializer, so every construction calls
     * AndroidSysUtil.getUniqueId with the application instance.
     */
    private static final long serialVersionUID = 1L;

	// 类型
	@JSONField(name = "type")
	public int mType = 2;

	@JSONField(name = "loginTypeName")
	public String mLoginTypeName;

	// 用户名称
	@JSONField(name = "userName")
	public String mUserName;

	// 密码
	@JSONField(name = "password")
	public String mPassword;

	// 登陆类型
	@JSONField(name = "loginType")
	public int mLoginType;

	// 生成唯一标识码
	@JSONField(name = "machineCode")
	public String mMachineCode = AndroidSysUtil.getUniqueId(Na517Application.getInstance());

	@JSONField(name = "ip")
	public String mIp;

}
