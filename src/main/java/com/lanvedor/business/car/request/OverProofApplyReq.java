/*
 * Holds an over-standard car application as public fields with no accessor methods, read and
 * written directly.
 */
package com.lanvedor.business.car.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OverProofApplyReq implements Serializable {
    public String positionid;       //岗位id  0
    public String submitstaffid;       //申请人id
    public String submitstaffname;       //申请人名称
    public String applyreason;       //车超标事由id(这里的id是车超标列表的id)
    public String breakdetail;        // 车超标事由描述
    public String actualstandard; //行程实际标准
    public String departmentid;      // 部门id
    public String departmentname;      // 部门名称
    public String companyid;       //公司id
    public String companyname;      //公司名称
    public String tmcno;     //TMCNO
    public String overprooftypeid; //车超标事由id
    public String overprooftypename;      //  事由描述
    /**
     * These four camelCase fields go to and from fastjson under all-lowercase keys such as
     * handoverpersonid, matching the naming of the other fields.
     */
    @JSONField(name = "handoverpersonid")
    public String handoverPersonID;
    @JSONField(name = "handoverpersonname")
    public String handoverPersonName;
    @JSONField(name = "modifyversion")
    public Integer modifyVersion; //编辑版本号
    /**
     * Boxed, so it is null until set; a reader has to handle null as well as true and false.
     */
    @JSONField(name = "noapprovalflag")
    public Boolean noApprovalFlag; //是否无需审批：默认false：需要审批
}
