/*
 * Holds one employee record as read from JSON: identity and company, names with their pinyin
 * forms, contact details, positions, roles and departments, education and employment dates, and
 * status codes each paired with a display name. Every instance field binds through an explicit
 * @JSONField key, and some field names differ from their keys, such as gender for sex, phone for
 * phoneNum and deptList for deptPositionInfo. Numeric codes use Integer rather than int, so a key
 * missing from the payload leaves null, not 0. Dates are mixed: most are strings, while trialTime,
 * hireTime, modifyTime and internshipTime are java.util.Date, which fastjson must convert from the
 * payload's date form. StaffInfoListTo uses this class for each entry of its coWorkerList.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.publiccomponent.model.DeptInfoTo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Fields are public with no accessors, so fastjson binds them directly; codes such as isDelete or
 * openType are stored as given, and this class does not restrict them to the values listed in
 * their comments.
 */
public class StaffInfoTo implements Serializable {

    /**
     * Pins the Java serialization version so compatible field additions keep earlier serialized
     * instances readable.
     */
    private static final long serialVersionUID = 1L;
    
    /**员工主键
     */
    @JSONField(name = "keyID")
    public String keyID;
    /**员工编号
     */
    @JSONField(name = "staffNO")
    public String staffNO;
    /**用户编号
     */
    @JSONField(name = "userNO")
    public String userNO;
    /**邮箱
	 */
    @JSONField(name = "email")
    public String email;
    /**公司名称
	 */
    @JSONField(name = "companyName")
    public String companyName;
    /**公司编号
	 */
    @JSONField(name = "companyNO")
    public String companyNO;
    /**不同类型级别
	 */
    @JSONField(name = "jobType")
    public Integer jobType;
    
    /**不同类型级别中文名称
	 */
    @JSONField(name = "jobTypeName")
    public String jobTypeName;
     
    /**员工名称
     */
    @JSONField(name = "name")
    public String name;
    /**员工中文名称拼音
     */
    @JSONField(name = "namePY")
    public String namePY;    
    /**别名
     */
    @JSONField(name = "aliasName")
    public String aliasName;
    /**别名中文名称拼音
     */
    @JSONField(name = "aliasNamePY")
    public String aliasNamePY;
    /**性别
     */
    @JSONField(name = "sex")
    public Integer gender;

    /** 
     * 是否注册开通统一支付
     */
    @JSONField(name = "isOpen")
    public Integer isOpen;

    /** 
     * 是否注册开通统一支付描述
     */
    @JSONField(name = "isOpenName")
    public String isOpenName;
    /**
     * 联系电话
     */
    @JSONField(name = "phoneNum")
    public String phone;
    
    /**职位集合 
     */
    @JSONField(name = "positionList")
    public List<PositionInfoTo> positionList;
    
    /**用户类角色
     */
    @JSONField(name = "rolelist")
    public List<GetRelaInfoByUserIDExtDetailBo> rolelist;
    
    /**部门信息
     */
    @JSONField(name = "deptPositionInfo")
    public List<DeptInfoTo> deptList;
    /**最高学历 
     */
    @JSONField(name = "highDegreeNO")
    public Integer highDegreeNO;
    /**最高学历名称
     */
    @JSONField(name = "highDegreeName")
    public String highDegreeName;
    
    /**出生日期
     */
    @JSONField(name = "birthDay")
    public String birthDay;
    /**进入公司日期
     */
    @JSONField(name = "entryDate")
    public String entryDate;
    /**证件号码
     */
    @JSONField(name = "cardNum")
    public String cardNum;
    /**国籍
     */
    @JSONField(name = "nation")
    public String nation;
    /**籍贯
     */
    @JSONField(name = "nativePlace")
    public String nativePlace;
    /**毕业院校
     */
    @JSONField(name = "graduatedSchool")
    public String graduatedSchool;    
    /**所学专业
     */
    @JSONField(name = "major")
    public String major;
    /**毕业时间
     */
    @JSONField(name = "graduatedDate")
    public String graduatedDate; 
    /**员工状态
     */
    @JSONField(name = "empStatus")
    public Integer empStatus;
    /**员工状态名称
     */
    @JSONField(name = "empStatusName")
    public String empStatusName;
    
    /**TMC编号
     */
    @JSONField(name = "tMCNumber")
    public String tMCNumber;
    
    /**员工工号
     */
    @JSONField(name = "empID")
    public String empID;
    
    /**转正日期
     */
    @JSONField(name = "conversionDate")
    public String conversionDate;
    
    /**手机套餐标准
     */
    @JSONField(name = "phonePackageStandard")
    public BigDecimal phonePackageStandard;
    
    /**工作期限
     */
    @JSONField(name = "workAge")
    public Integer workAge;

    /**婚姻状况
     */
    @JSONField(name = "maritalStatus")
    public Integer maritalStatus;

    /**婚姻状况名称
     */
    @JSONField(name = "maritalStatusName")
    public String maritalStatusName;
    
    /**离职日期
     */
    @JSONField(name = "departureDate")
    public String departureDate;
    
    /**薪酬标准编号
     */
    @JSONField(name = "salaryStandardMark")
    public String salaryStandardMark;
    
    /**删除标识
     * 0  表示存在
     * 1  表示已删除
     * 2  表示未发送
     */
    @JSONField(name = "isDelete")
    public Integer isDelete;
    /** salary 标准类型（1：月，2：年）*/
    @JSONField(name = "salaryType")
    public Integer salaryType;

    /*试用时间*/
    @JSONField(name = "trialTime")
    public Date trialTime;
    /*入职时间*/
    @JSONField(name = "hireTime")
    public Date hireTime;
    /*变更时间*/
    @JSONField(name = "modifyTime")
    public Date modifyTime;
     /*修改人*/
    @JSONField(name = "modifyUser")
    public String modifyUser;

    /*是否为高管*/
    @JSONField(name = "isSeniorExecutive")
    public Integer isSeniorExecutive;

    //角色名称
    @JSONField(name = "roleName")
    public String roleName;

    /**
     * 实习日期
     */
    @JSONField(name = "internshipTime")
    public Date internshipTime;

    /**
     * 网络号码开通状态
     */
    @JSONField(name = "netNumberAble")
    public String netNumberAble;

    /**
     * 开通方式 0不开通 1联通 2移动 3电信 4三网
     */
    @JSONField(name = "openType")
    public Integer openType;

    /**
     * Like every String here, it is null until the photoUrl key appears in the payload or code
     * assigns it.
     */
    @JSONField(name = "photoUrl")
    public String photoUrl;
}
