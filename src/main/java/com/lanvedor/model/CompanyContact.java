/*
 * Serializable company directory entry holding the company number, the company name and the list
 * of its departments with their staff.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 公司联系人（企业通讯录）
 *
 */
public class CompanyContact implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * 公司编号
	 */
	private String mNo;
	/**
	 * 公司名称
	 */
	private String mName;
	/**
	 * 公司部门及人员信息
	 */
	private ArrayList<Department> mDepartmentList;
	
	public String getmNo() {
		return mNo;
	}
	public void setmNo(String mNo) {
		this.mNo = mNo;
	}
	public String getName() {
		return mName;
	}
	public void setName(String mName) {
		this.mName = mName;
	}
	/**
	 * Returns the stored list itself, so changes made through it change this contact; the list is
	 * null until setmDepartmentList is called.
	 */
	public ArrayList<Department> getDepartmentList() {
		return mDepartmentList;
	}
	public void setmDepartmentList(ArrayList<Department> mDepartmentList) {
		this.mDepartmentList = mDepartmentList;
	}
	
}
