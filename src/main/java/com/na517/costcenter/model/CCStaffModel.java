/*
 * Serializable staff record whose equality depends on staffNo alone; fastjson leaves isCheck and
 * outId out when serializing.
 */
package com.na517.costcenter.model;

import com.alibaba.fastjson.annotation.JSONField;

import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * 人员信息模型
 */
public class CCStaffModel implements Serializable{

    public String staffName;//姓名

    @PrimaryKey
    public String staffNo;//OID

    public String applicationId;//申请单ID

    /***本地返回中供应商不需要***/
    @JSONField(serialize = false)
    public boolean isCheck = false;

    @JSONField(serialize = false)
    public String outId;//出差人员id

    /**
     * Two instances are equal when both are exactly this class and their staffNo values are equal,
     * or both null. Name, application ID and flags are ignored.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CCStaffModel other = (CCStaffModel) obj;
        if (staffNo == null ? other.staffNo != null : !staffNo.equals(other.staffNo))
            return false;
        return true;

    }

}
