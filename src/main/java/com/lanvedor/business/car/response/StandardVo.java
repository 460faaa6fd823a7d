/*
 * Holds a staff member's company, department and identity details, a limit flag and a list of
 * standard levels; fastjson binds the list to the standardinfolist JSON key. All fields are public
 * as well as having accessors, and only the list getter adds behaviour.
 */
package com.lanvedor.business.car.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.car.StandardInfoVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:标准等级
 */
public class StandardVo implements Serializable {
	/**
	 * 服务公司ID
	 */
	public String companyid;

	/**
	 * 部门ID
	 */
	public String deptno;

    /**
     * 部门名称
     */
    public String deptname;

	/**
	 * 员工ID
	 */
	public String relaid;

	/**
	 * 员工姓名
	 */
	public String relaname;

	/**
	 * 员工编号
	 */
	public String bookpersonstaffnum;

	/**
	 * 是否需要限行
	 */
	public int islimit;
	/**
	 * 全国标准等级
	 */
	@JSONField(name = "standardinfolist")
	public List<StandardInfoVo> standardinfos;

	public String getCompanyid() {
		return companyid;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public String getDeptno() {
		return deptno;
	}

	public void setDeptno(String deptno) {
		this.deptno = deptno;
	}

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public String getRelaid() {
		return relaid;
	}

	public void setRelaid(String relaid) {
		this.relaid = relaid;
	}

	public String getRelaname() {
		return relaname;
	}

	public void setRelaname(String relaname) {
		this.relaname = relaname;
	}

	public String getBookpersonstaffnum() {
		return bookpersonstaffnum;
	}

	public void setBookpersonstaffnum(String bookpersonstaffnum) {
		this.bookpersonstaffnum = bookpersonstaffnum;
	}

	public int getIslimit() {
		return islimit;
	}

	public void setIslimit(int islimit) {
		this.islimit = islimit;
	}

	/**
	 * Replaces a null list with a new empty ArrayList and keeps it, so this getter never returns
	 * null and later calls return that same list; reading the public field directly skips this
	 * step.
	 */
	public List<StandardInfoVo> getStandardinfos() {
		if (standardinfos == null) {
			standardinfos = new ArrayList<>();
		}
		return standardinfos;
	}

	/**
	 * Passing null here is allowed; the next get call swaps it for an empty list.
	 */
	public void setStandardinfos(List<StandardInfoVo> standardinfos) {
		this.standardinfos = standardinfos;
	}
}
