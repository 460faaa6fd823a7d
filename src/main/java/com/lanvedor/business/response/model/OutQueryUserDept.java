/*
 * Holds one staff member's number and name, the company they belong to, a list of departments, and
 * a root node's number and name. An isMan value completes the record, and each JSON key matches
 * its field name.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 查询用户信息
 *
 */
public class OutQueryUserDept  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 员工编号
     */
    @JSONField(name = "staffNO")
    public String staffNO;
    /**
     * 员工名称
     */
    @JSONField(name = "staffName")
    public String staffName;
	/**
	 * 员工所属CompanyNO
	 */
	@JSONField(name = "companyNO")
	public String companyNO;
	/**
	 * CompanyName
	 */
	@JSONField(name = "companyName")
	public String companyName;
	/**
	 * 部门信息
	 */
	@JSONField(name = "outdeptInfoTo")
	public List<OutDeptInfoTo> outdeptInfoTo;
	/**
	 * 根节点编号
	 */
	@JSONField(name = "rootNO")
	public String rootNO;

    /**
     * Stored as a String rather than a boolean, so code reading it compares text.
     */
    @JSONField(name = "isMan")
    public String isMan;
    /**
     * 根节点名称
     */
    @JSONField(name = "rootName")
    public String rootName;

}
