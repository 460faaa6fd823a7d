/*
 * Serializable record of a user's common contact for a TMC and enterprise, carrying the contact's
 * name, phone and email. Every field is mapped to a capitalised JSON key through @JSONField.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FlightContractInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    
    /**
     * Per the existing note, this key identifies the record and has to be sent when modifying an
     * existing one.
     */
    @JSONField(name="KeyID")
    public String KeyID ;// 唯一标识 ，修改必传
    
    /**
     * User number the contact record belongs to.
     */
    @JSONField(name="UserNo")
    public String UserNo ;
    
    //tmc编号
    @JSONField(name="TMCNo")
    public String TMCNo ;
    
    //tmc 名称
    @JSONField(name="TMCName")
    public String TMCName ;
    
    //企业名称
    @JSONField(name="EnterpriseName")
    public String EnterpriseName ;
    
    //企业ID
    @JSONField(name="EnterpriseNumber")
    public String EnterpriseNumber ;
    
    //常用联系人姓名
    @JSONField(name="CommonContactName")
    public String CommonContactName ;
    
    //常用联系人电话
    @JSONField(name="CommonContactPhone")
    public String CommonContactPhone ;
    
    //常用联系人邮箱
    @JSONField(name="CommonContactEmail")
    public String CommonContactEmail ;

}
