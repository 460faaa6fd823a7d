/*
 * Plain serializable department record. fastjson maps deptNO and deptName by those JSON names, and
 * the getters just return the fields.
 */
package com.na517.selectpassenger.model.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 员工所在的部门
 */
public class DeptInfoTo implements Serializable {

    /**
     * 部门编码
     */
    @JSONField(name = "deptNO")
    public String deptNO;

    /**
     * 部门名称
     */
    @JSONField(name = "deptName")
    public String deptName;

    public String getDeptNO() {
        return deptNO;
    }

    public String getDeptName() {
        return deptName;
    }
}
