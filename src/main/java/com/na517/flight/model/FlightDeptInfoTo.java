/*
 * Describes one department: company and department identifiers, the parent and root department,
 * position, contact and address fields, and audit data. Each public field carries a JSONField
 * name, so fastjson maps it to that key regardless of the Java field name. Counters and flags use
 * Integer rather than int, so a missing value deserializes as null and callers must check before
 * unboxing. Timestamps come in two types, Date for addTime and Timestamp for modifyTime.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * 描述 飞机部门信息
 */
public class FlightDeptInfoTo implements Serializable {

	/**
	 * A fixed serial version keeps Java-serialized instances readable after compatible changes to
	 * the fields below.
	 */
	private static final long serialVersionUID = 1L;
	/** 主键 */
    @JSONField(name = "keyID")
    public String keyID;
    /** 用于缓存调用后数据消息摘要 */
    @JSONField(name = "hashKey")
    public String hashKey;
    /** 企业编号 */
    @JSONField(name = "companyNO")
    public String companyNO;
    /** 企业部门编号 */
    @JSONField(name = "deptNO")
    public String deptNO;
    /** 企业部门名称 */
    @JSONField(name = "deptName")
    public String deptName;
    /** 外部编号 */
    @JSONField(name = "outDeptNO")
    public String outDeptNO;
    /** 职位编号 */
    @JSONField(name = "positionNO")
    public String positionNO;
    /** 职位名称 */
    @JSONField(name = "positionName")
    public String positionName;
    /** 企业部门联系人 */
    @JSONField(name = "staffNo")
    public String staffNo;
    /** 企业部部门地址 */
    @JSONField(name = "address")
    public String address;
    /** 企业部部门邮编 */
    @JSONField(name = "postCode")
    public String postCode;
    /** 企业部部门电话 */
    @JSONField(name = "phone")
    public String phone;
    /** 企业部部门传真 */
    @JSONField(name = "faxNO")
    public String faxNO;
    /** 企业部部门邮箱 */
    @JSONField(name = "email")
    public String email;
    /** 根编号 */
    @JSONField(name = "rootNO")
    public String rootNO;
    /** 根名字 */
    @JSONField(name = "rootName")
    public String rootName;
    /** 上级部门名称 */
    @JSONField(name = "superDeptName")
    public String superDeptName;
    /** 上级部门编号 */
    @JSONField(name = "superDeptNO")
    public String superDeptNO;
    /** 省编号 */
    @JSONField(name = "provinceName")
    public String provinceName;
    /** 预留字段描述1 */
    @JSONField(name = "description")
    public String description;
    /** 预留字段描述2 */
    @JSONField(name = "desc")
    public String desc;
    /** 预留字段 */
    @JSONField(name = "state")
    public Integer state;
    /** 用户数* */
    @JSONField(name = "userCount")
    public Integer userCount;
    /** 机器码 */
    @JSONField(name = "modifyUser")
    public String modifyUser;
    /** 标识商品删除 0表示未删除，1表示已删除 */
    @JSONField(name = "isDelete")
    public Integer isDelete;
    /** 记录时间 */
    @JSONField(name = "addTime")
    public Date addTime;
    /** 最近一次操作时间,默认取表记录自生成时间即addTime */
    @JSONField(name = "modifyTime")
    public Timestamp modifyTime;
    /**** 国家 */
    @JSONField(name = "countryName")
    public String countryName;
    /** 省 */
    @JSONField(name = "stateName")
    public String stateName;
    /** 市* */
    @JSONField(name = "cityName")
    public String cityName;
    /** 根部公司，也可以显示本单位名称 */
    @JSONField(name = "companyName")
    public String companyName;
    /** 是否是根部门 0是 1否 默认0 */
    @JSONField(name = "eeroState")
    public Integer eeroState;

}
