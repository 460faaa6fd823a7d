/*
 * Enterprise settings record: names, TMC link, platform account, logo file, approval password
 * switch, invitation code and password, welfare extension text and timestamps. Only entName and
 * enterpriseNum carry annotations, and the rest match on their own names. Several flags are
 * Integer 0/1 values, so a missing key leaves them null. A check such as isInvEnable == 1 throws
 * NullPointerException on unboxing unless null is ruled out first.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

/**
 * 类名: EntSettingInfoTo <br/>
 */
public class EntSettingInfoTo implements Serializable {
    /**
     * Declared public here, yet it still acts as the class's serialization version id.
     */
    public static final long serialVersionUID = 1L;
    /**
     * 表名
     */
    public String tableName;

    /**
     * 主键ID
     */
    public String keyID;

    /**
     * 企业全名
     */
    @JSONField(name = "entName")
    public String entName;

    /**
     * 企业简称
     */
    public String entShortName;

    /**
     * TMC单位名称
     */
    @JSONField(name = "enterpriseNum")
    public String enterpriseNum;

    /**
     * 点子平台部门ID
     */
    public Integer platDeptID;

    /**
     * 平台账户
     */
    public String platAccountNum;

    /**
     * TMC编号
     */
    public String tMCNumber;

    /**
     * TMC名称
     */
    public String tMCName;

    /**
     * 企业LOGO文件名
     */
    public String logoFileName;

    /**
     * 企业LOGO文件路径
     */
    public String logoFileAddress;

    /**
     * 是否审批口令 0：不是审批口令； 1：是审批口令
     */
    public Integer isAuditPW;

    /**
     * 是否生效 0：未生效 1：已生效
     */
    public Integer isDelete;

    /**
     * 审批口令
     */
    public String passWord;

    /**
     * 添加时间
     */
    public Date addTime;

    /**
     * 修改时间
     */
    public Date modifyTime;

    /**
     * 修改人
     */
    public String modifyStaff;

    /**
     * 备注
     */
    public String isAuditPWDescribe;

    /**
     * 福利扩展信息
     */
    public String expandInfo;

    /**
     * 福利展示扩展信息
     */
    public String expandInfoExhib;

    /**
     * 企业简介
     */
    public String entProfile;

    /**
     * 企业邀请二维码地址
     */
    public String entInviteQRCode;

    /**
     * 企业邀请口令
     */
    public String entInvitePW;

    /**
     * 员工是否允许开通口令 1：开通 其它不开通
     */
    public Integer isInvEnable;

    /**
     * 员工开通口令描述
     */
    public String isInvInableName;

    /**
     * 允许拥有邀请口令时间
     */
    public Date addTimeOpenTime;

}
