package com.lanvedor.business.response.model;

import com.lanvedor.model.DeptInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 成人可管理信息
 *
 */
public class SubManagerInfo implements Serializable{

	public String userID;//成人信息
	public String keyID;
	public String userKeyID;
	public String userName;
	
	/**
	 * Range codes: 0 personal, 1 department, 2 company, 3 all; the desc and content fields depend
	 * on this value.
	 */
	public int manageRange;//0：个人，1：部门，2：公司，3：全部（巡视员）
	public String manageRangeDesc;//管辖范围描述
	public String companyNO;//管辖内容 公司编号
	public String companyName;//管辖内容 公司名称
	public String subSystemID;//管辖内容 子系统编号
	public List<DeptInfo> manageDept;//管辖内容 部门信息
	public String flowerName;//管辖内容 巡视员名称
	public String deptName;//管辖内容 巡视员部门编号
}
