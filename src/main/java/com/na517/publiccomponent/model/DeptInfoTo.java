/*
 * Carries one TMC department record for a staff member: company, department and position, root and
 * parent departments, contact and address details, state and deletion flags, and audit data. Each
 * @JSONField fixes the JSON key to the field's current spelling, so renaming a field in Java does
 * not change the key fastjson reads or writes. Both description and desc are kept, as separate
 * fields with separate keys.
 */
package com.na517.publiccomponent.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * TMC部门对象
 */

public class DeptInfoTo implements Serializable{

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after compatible
	 * field changes; change it only to reject old serialized forms.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 关键字
	 */
	@JSONField(name="keyID")
	public String keyID;

	/**
	 * 外部部门编码
	 */
	@JSONField(name="outDeptNO")
	public String outDeptNO;

	/**
	 * 公司编码
	 */
	@JSONField(name="companyNO")
	public String companyNO;

	/**
	 * 公司名称
	 */
	@JSONField(name="companyName")
	public String companyName;

	/**
	 * 部门编码
	 */
	@JSONField(name="deptNO")
	public String deptNO;

	/**
	 * 部门名称
	 */
	@JSONField(name="deptName")
	public String deptName;

	/**
	 * 职位编码
	 */
	@JSONField(name="positionNO")
	public String positionNO;

	/**
	 * 职位名称
	 */
	@JSONField(name="positionName")
	public String positionName;

	/**
	 * 根节点部门编码
	 */
	@JSONField(name="rootNO")
	public String rootNO;

	/**
	 * 根节点部门名称
	 */
	@JSONField(name="rootName")
	public String rootName;

	/**
	 * 上级部门编码
	 */
	@JSONField(name="superDeptNO")
	public String superDeptNO;

	/**
	 * 上级部门名字
	 */
	@JSONField(name="superDeptName")
	public String superDeptName;

	/**
	 * 公司员工编号
	 */
	@JSONField(name="staffNo")
	public String staffNo;

	/**
	 * 联系电话
	 */
	@JSONField(name="phone")
	public String phone;

	/**
	 * 传真号
	 */
	@JSONField(name="faxNO")
	public String faxNO;

	/**
	 * 邮箱
	 */
	@JSONField(name="email")
	public String email;

	/**
	 * 邮政编码
	 */
	@JSONField(name="postCode")
	public String postCode;

	/**
	 * 省名称
	 */
	@JSONField(name="provinceName")
	public String provinceName;

	/**
	 * 城市名称
	 */
	@JSONField(name="cityName")
	public String cityName;

	/**
	 * 国家名称
	 */
	@JSONField(name="countryName")
	public String countryName;

	/**
	 * 地址的详细描述
	 */
	@JSONField(name="address")
	public String address;

	/**
	 * 用户数
	 */
	@JSONField(name="userCount")
	public Integer userCount;

	/**
	 *  部门状态
	 */
	@JSONField(name="state")
	public Integer state;

	/**
	 * 部门状态名称
	 */
	@JSONField(name="stateName")
	public String stateName;

	/**
	 * 服务电话状态
	 */
	@JSONField(name="eeroState")
	public Integer eeroState;

	/**
	 * 是否删除 1：没删除， 2已删除
	 */
	@JSONField(name="isDelete")
	public Integer isDelete;

	/**
	 * 描述
	 */
	@JSONField(name="description")
	public String description;

	/**
	 * 描述
	 */
	@JSONField(name="desc")
	public String desc;

	/**
	 * 修改人
	 */
	@JSONField(name="modifyUser")
	public String modifyUser;

	/**
	 * 修改时间
	 */
	@JSONField(name="modifyTime")
	public Timestamp modifyTime;

	/**
	 * Hash值
	 */
	@JSONField(name="hashKey")
	public String hashKey;

	/**
	 * Declared as java.util.Date while modifyTime is java.sql.Timestamp, so the two times come
	 * back as different types and need separate handling.
	 */
	@JSONField(name="addTime")
	public Date addTime;

}
