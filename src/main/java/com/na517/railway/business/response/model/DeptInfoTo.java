/*
 * Department record exchanged as JSON through fastjson, with each public field bound by its
 * JSONField annotation to a key of the same spelling. It holds the department's identity (key,
 * number, external number, hash key), its place in the hierarchy (root, parent and full dashed
 * name), location and state names, contact details, and position and staff data. The class has no
 * behaviour, so callers read and write the fields directly. Boxed Integer fields such as isDelete,
 * state, eeroState and userCount stay null when their key is absent, where a primitive int would
 * read 0.
 */
package com.na517.railway.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * 部门数据模型
 *
 */
public class DeptInfoTo implements Serializable {

    /**
     * Fixed serial version. Changing it makes Java serialization reject previously serialized
     * instances with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    // ────────────────────────────────────────────────────────────
    @JSONField(name = "companyNO")
    public String companyNO;

    /** 部门Key */
    @JSONField(name = "keyID")
    public String keyID;

    /** 部门编号，如001,110,002 */
    @JSONField(name = "deptNO")
    public String deptNO;
    /** 部门编号（外部ID） */
    @JSONField(name = "outDeptNO")
    public String outDeptNO;
    /** 部门的hash编码key */
    @JSONField(name = "hashKey")
    public String hashKey;

    /** 部门名称，如1车间，2车间，市场部等 */
    @JSONField(name = "deptName")
    public String deptName;

    /**
     * 部门完整名称，此名称为部门所有层级的名称，每级之间以 - 分隔，如 销售部-经济一区-网销事业部-新发展营业所
     */
    @JSONField(name = "rootName")
    public String rootName;

    /** 根部编码，部门中最顶级的部门号 */
    @JSONField(name = "rootNO")
    public String rootNO;

    /** 上级部门编号 ，为空或null表示其为根部门 */
    @JSONField(name = "superDeptNO")
    public String superDeptNO;

    /** 上一级部门名称 */
    @JSONField(name = "superDeptName")
    public String superDeptName;

    /**
     * 操作的用户名称
     * **/
    @JSONField(name = "modifyUser")
    public String modifyUser;
    /**
     * Boxed Integer, so a missing key leaves it null. Comparing it to an int unboxes it and throws
     * NullPointerException when it is null.
     */
    @JSONField(name = "isDelete")
    public Integer isDelete;

    /** 记录更新时间 */
    @JSONField(name = "modifyTime")
    public Timestamp modifyTime;

    // ────────────────────────────────────────────────────────────
    /** 国id */
    @JSONField(name = "countryName")
    public String countryName;

    /** 省份id */
    @JSONField(name = "provinceName")
    public String provinceName;

    /** 城市id */
    @JSONField(name = "cityName")
    public String cityName;

    /** 状态：生效/无效 */
    @JSONField(name = "stateName")
    public String stateName;

    /** 记录更新时间(不需要传值给服务端) */
    @JSONField(name = "addTime")
    public Date addTime;

    // ────────────────────────────────────────────────────────────

    /** 部门所在的公司名称 */
    @JSONField(name = "companyName")
    public String companyName;

    /** 部门说明信息，如描述销售部主要负责的产品、工作内容，基本情况等 */
    @JSONField(name = "description")
    public String description;
    /** 部门所在的地区信息 */
    @JSONField(name = "address")
    public String address;

    /** 部门选择的职位编号 */
    @JSONField(name = "positionNO")
    public String positionNO;
    /** 反馈状态 */
    @JSONField(name = "eeroState")
    public Integer eeroState;

    /** 部门职位名称 */
    @JSONField(name = "positionName")
    public String positionName;

    /** 部门员工人数 */
    @JSONField(name = "userCount")
    public Integer userCount;

    /** 邮政编码 */
    @JSONField(name = "postCode")
    public String postCode;

    /** 电话号码 如：0123-44555333 */
    @JSONField(name = "phone")
    public String phone;

    /** 传真号码 */
    @JSONField(name = "faxNO")
    public String faxNO;

    /** 电子信箱 */
    @JSONField(name = "email")
    public String email;

    /** 状态 */
    @JSONField(name = "state")
    public Integer state;
    /** 员工编号 */
    @JSONField(name = "staffNo")
    public String staffNo;

    /**
     * Kept apart from description. fastjson reads and writes each under its own key, so filling
     * one leaves the other untouched.
     */
    @JSONField(name = "desc")
    public String desc;
}
