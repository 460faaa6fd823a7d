/*
 * Response body for a company's staff listing: staff grouped under first letters plus a list of
 * departments. It also carries the current department number and name for local use only.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CompanyStaffInfoVo implements Serializable{
    private static final long serialVersionUID = 1L;
    @JSONField(name="FirstLetterStaffInfoList")
    public List<FirstLetterAndStaffInfoVo> FirstLetterStaffInfoList;
    @JSONField(name="OutQueryDeptList")
    public List<OutQueryDeptInfoTo> OutQueryDeptList;
    
    /**
     * Both department fields are left out of serialized JSON.
     */
    @JSONField(serialize=false)
    public String departmentNo;
    
    @JSONField(serialize=false)
    public String departmentName;
}
