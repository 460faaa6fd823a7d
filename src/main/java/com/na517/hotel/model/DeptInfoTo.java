/*
 * Serializable department record mapped with fastjson. Every field carries an @JSONField whose
 * name equals the field name, so the JSON keys stay fixed even if a field is renamed. Besides tree
 * links such as superDeptNO and rootNO, it carries contact, address, company and staff position
 * fields.
 */
package com.na517.hotel.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

public class DeptInfoTo implements Serializable
{
	/**
	 * Fixed, so Java serialization keeps accepting earlier instances after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * ID
	 */
	@JSONField(name = "keyID")
	public String keyID;
	/**
	 * 公司编号
	 */
	@JSONField(name = "companyNO")
	public String companyNO;
	/**
     * 外部部门编号
     */
    @JSONField(name = "outDeptNO")
    public String outDeptNO;
	/**
	 * 部门编号
	 */
	@JSONField(name = "deptNO")
	public String deptNO;
	/**
	 * 上级部门编号
	 */
	@JSONField(name = "superDeptNO")
	public String superDeptNO;
	/**
	 * 根结点编号
	 */
	@JSONField(name = "rootNO")
	public String rootNO;
	/**
	 * 部门名称
	 */
	@JSONField(name = "deptName")
	public String deptName;
	/**
	 * 部门描述
	 */
	@JSONField(name = "description")
	public String description;
	/**
	 * Hash值
	 */
	@JSONField(name = "hashKey")
	public String hashKey;
	/**
	 * 是否删除 0未删除 1删除
	 */
	@JSONField(name = "isDelete")
	public Integer isDelete;
	/**
	 * 添加时间
	 */
	@JSONField(name = "addTime")
	public Date addTime;
	/**
	 * 修改者
	 */
	@JSONField(name = "modifyUser")
	public String modifyUser;
	/**
	 * 修改时间
	 */
	@JSONField(name = "modifyTime")
	public Timestamp modifyTime;
	/**
	 * 上级部门名称
	 */
	@JSONField(name = "superDeptName")
	public String superDeptName;
	/**
	 * 根结点名称
	 */
	@JSONField(name = "rootName")
	public String rootName;

	/**
	 * Contact and address fields follow; each is a plain string taken as given.
	 */
	@JSONField(name = "email")
	public String email;

	@JSONField(name = "phone")
	public String phone;

	@JSONField(name = "faxNO")
	public String faxNO;

	@JSONField(name = "countryName")
	public String countryName;

	@JSONField(name = "provinceName")
	public String provinceName;

	@JSONField(name = "cityName")
	public String cityName;

	@JSONField(name = "address")
	public String address;

	@JSONField(name = "postCode")
	public String postCode;

	@JSONField(name = "companyName")
	public String companyName;


	@JSONField(name = "desc")
	public String desc;


	/**
	 * userCount, state and eeroState are boxed Integer, as is isDelete, so an absent value stays
	 * null instead of becoming 0; unboxing one without a null check throws NullPointerException.
	 */
	@JSONField(name = "userCount")
	public Integer userCount;

	@JSONField(name = "state")
	public Integer state;

	@JSONField(name = "eeroState")
	public Integer eeroState;


	@JSONField(name = "staffNo")
	public String staffNo;

	@JSONField(name = "positionNO")
	public String positionNO;

	@JSONField(name = "positionName")
	public String positionName;
	@JSONField(name = "stateName")
	public String stateName;
	

}
