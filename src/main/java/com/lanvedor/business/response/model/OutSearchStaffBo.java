/*
 * Holds a staff search result: the staff member's phone number and a list of department-position
 * mappings, both keyed in JSON by their field names.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索员工返回结果
 *
 */
public class OutSearchStaffBo implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * deptPositionInfo
     */
    @JSONField(name = "deptPositionInfo")
    public List<DeptUserPositionMappingBo> deptPositionInfo;
    
    /**
     * 员工电话号码
     */
    @JSONField(name = "telePhone")
    public String telePhone;
}
