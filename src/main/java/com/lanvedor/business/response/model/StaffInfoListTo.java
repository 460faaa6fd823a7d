/*
 * A coworker list result: the totalCount and the coWorkerList entries, which land in the field
 * named dataInfo.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class StaffInfoListTo implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**总数
     */
    @JSONField(name = "totalCount")
    public Integer totalCount;
    
    @JSONField(name = "coWorkerList")
    public List<StaffInfoTo> dataInfo; 

}
