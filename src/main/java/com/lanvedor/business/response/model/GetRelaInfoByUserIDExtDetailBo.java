/*
 * Links one user to one role within one subsystem, carrying the ID and display name of each plus
 * the relation's own keyID. JSON keys match the field names exactly. isDelete is an Integer, so it
 * stays null when the key is absent instead of defaulting to 0.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 新增保存获取系统角色关联信息对象
 * 
 */
public class GetRelaInfoByUserIDExtDetailBo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 关联ID
	 */
	@JSONField(name = "keyID")
	public String keyID;

	/**
	 * 系统ID
	 */
	@JSONField(name = "subSystemID")
	public String subSystemID;

	/**
	 * 系统名称
	 */
	@JSONField(name = "subSystemName")
	public String subSystemName;

	/**
	 * 角色ID
	 */
	@JSONField(name = "roleID")
	public String roleID;

	/**
	 * 角色名称
	 */
	@JSONField(name = "roleName")
	public String roleName;

	/**
	 * 用户ID
	 */
	@JSONField(name = "userID")
	public String userID;

	/**
	 * 用户名称
	 */
	@JSONField(name = "userName")
	public String userName;

	/**
	 * 是否已经删除
	 */
	@JSONField(name = "isDelete")
	public Integer isDelete;

}
