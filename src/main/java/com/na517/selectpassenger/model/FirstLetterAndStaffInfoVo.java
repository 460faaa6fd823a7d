/*
 * One index bucket: a first letter and the co-workers filed under it, with
 * CoWorkerVo.NameFirstLetter, including "#", being the grouping key.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FirstLetterAndStaffInfoVo implements Serializable{

    @JSONField(name="FirstLetter")
	public String FirstLetter;
    @JSONField(name="StaffList")
    public List<CoWorkerVo> StaffList;

}
