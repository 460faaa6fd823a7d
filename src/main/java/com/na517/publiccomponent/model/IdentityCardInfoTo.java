/*
 * Holds one identity document on file for a staff member, with type, numbers, validity, state and
 * audit fields. Dates and times are plain strings, so nothing here parses or checks them.
 */
package com.na517.publiccomponent.model;

import java.io.Serializable;

public class IdentityCardInfoTo implements Serializable{

	/**
	 * 主键
	 */
	public String keyID;
	/**
	 * 公司编码
	 */
	public String companyNO;
	/**
	 * 员工编码
	 */
	public String number;
	/**
	 * 证件类型
	 */
	public int identityCardType;
	/**
	 * Readable label paired with identityCardType.
	 */
	public String identityCardTypeName;
	/**
	 * 证件号码
	 */
	public String identityCardNO;
	/**
	 * 卡号
	 */
	public String cardNO;
	/**
	 * 生效日期
	 */
	public String effectiveDate;
	
	/**
	 * 是否删除
	 */
	public int isDelete;
	/**
	 * 员工证件类别型
	 */
	public int type;
	public String typeName;
	/**
	 * 证件状态
	 */
	public int state;
	public String stateName;
	/**
	 * 添加时间
	 */
	public String addTime;
	/**
	 * 修改用户
	 */
	public String modifyUser;
	/**
	 * 修改时间
	 */
	public String modifyTime;
	
	/**
	 * 核验字段
	 */
	public String hashKey;

}
