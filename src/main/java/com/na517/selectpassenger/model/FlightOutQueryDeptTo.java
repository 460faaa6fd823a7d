/*
 * Department record in flight-side form, carrying its own number and name, root, parent department
 * and company, each under a capitalised JSON key. It also has an isOuterContact flag that is left
 * out of JSON, so that flag never reaches serialized output. The fields mirror OutQueryDeptInfoTo.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Other than the JSON mapping, all fields are plain public strings with no validation.
 */
public class FlightOutQueryDeptTo implements Serializable{
    private static final long serialVersionUID = 1L;
    
    //DeptNO
    @JSONField(name="DeptNO")
    public String DeptNO ;
    
    //DeptName
    @JSONField(name="DeptName")
    public String DeptName ;
    
    //RootNO
    @JSONField(name="RootNO")
    public String RootNO ;
    
    //RootName
    @JSONField(name="RootName")
    public String RootName ;
    
    //SuperDeptNO
    @JSONField(name="SuperDeptNO")
    public String SuperDeptNO ;
    
    //SuperDeptName
    @JSONField(name="SuperDeptName")
    public String SuperDeptName ;
    
    //CompanyNO
    @JSONField(name="CompanyNO")
    public String CompanyNO ;
    
    //CompanyName
    @JSONField(name="CompanyName")
    public String CompanyName ;
    
    
    //1 是企业常用联系人  0 不是
    @JSONField(serialize=false)
    public int isOuterContact;
}
