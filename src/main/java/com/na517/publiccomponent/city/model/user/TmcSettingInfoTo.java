/*
 * Plain serializable holder whose public fields are read and written directly and mapped to JSON
 * by fastjson. Each @JSONField states the key explicitly, so renaming a Java field leaves the JSON
 * key unchanged.
 */
package com.na517.publiccomponent.city.model.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class TmcSettingInfoTo implements Serializable {
	/**
	 * Fixed version id for Java serialization; public here, but the JVM reads it whatever its
	 * access modifier.
	 */
	public static final long serialVersionUID = 1L;
    @JSONField(name="platDeptID")
    public Integer platDeptID;
    @JSONField(name="logoFileName")
    public String logoFileName;
    @JSONField(name="logoFileAddress")
    public String logoFileAddress;
    @JSONField(name="platAccountNum")
    public String platAccountNum;
    @JSONField(name="tMCName")
    public String tMCName;
    @JSONField(name="tMCShortName")
    public String tMCShortName;
    @JSONField(name="tMCNumber")
    public String tMCNumber;
    @JSONField(name="tMCCusSerQQ")
    public String tMCCusSerQQ;
    @JSONField(name="tMCCusSerEmail")
    public String tMCCusSerEmail;
    @JSONField(name="tMCCusSerHot")
    public String tMCCusSerHot;
    @JSONField(name="modifyStaff")
    public String modifyStaff;
    @JSONField(name="tableName")
    public String tableName;
    @JSONField(name="keyID")
    public String keyID;
    @JSONField(name="addTime")
    public Date addTime;
    @JSONField(name="modifyTime")
    public Date modifyTime;
    @JSONField(name="isDelete")
    public Integer isDelete;
}
