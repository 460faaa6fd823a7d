package com.na517.flight.data.req;

import java.io.Serializable;

/**
 * 差旅字段值用于
 * 
 * 
 */
public class TemplateFieldInfo implements Serializable {

    // 公司编号
    public String companyID;
    // 公司名称
    public String companyName;

    // 组排序，和组名，现在默认 都是 1 ，"行程"。
    public int groupOrder = 1;
    /**
     * groupOrder 1 and groupName "行程" are preset defaults for every field value.
     */
    public String groupName = "行程";

    // 差旅字段编号
    public String templateFieldID;
    // 字段名
    public String fieldName;
    // 字段值
    public String fieldValue;

}
