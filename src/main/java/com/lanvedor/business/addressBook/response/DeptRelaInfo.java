/*
 * Links a department to a related entry for fastjson; KeyID maps from keyID, and the other keys
 * match their field names.
 */
package com.lanvedor.business.addressBook.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 类描述：部门关联信息类
 */
public class DeptRelaInfo implements Serializable {

    @JSONField(name = "keyID")
    public String KeyID;
    @JSONField(name = "deptNO")
    public String deptNO;
    @JSONField(name = "deptName")
    public String deptName;
    @JSONField(name = "companyNO")
    public String companyNO;
    @JSONField(name = "companyName")
    public String companyName;
    /**
     * isSubDept and relaNOType are ints, so they read 0 when absent.
     */
    @JSONField(name = "isSubDept")
    public int isSubDept;
    @JSONField(name = "relaNO")
    public String relaNO;
    @JSONField(name = "relaNOType")
    public int relaNOType;
    @JSONField(name = "relaName")
    public String relaName;

}
