/*
 * Serializable template field holding a name/value pair with its company and group; group order
 * defaults to 1.
 */
package com.na517.costcenter.model;

import java.io.Serializable;

public class CCTemplateFieldInfo implements Serializable {
    public String companyName;
    public int groupOrder = 1;
    public String fieldName;
    public String fieldValue;
    public String companyID;
    public String groupName = "行程";      // “行程” 定值
}
