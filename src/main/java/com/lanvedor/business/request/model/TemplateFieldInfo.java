/*
 * One named custom field value of a company, placed in a field group; a new instance starts in
 * group order 1 with the default group name set in code, unless the caller changes them.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class TemplateFieldInfo implements Serializable {

    /**
      * 公司编号
     */
    public String companyID;

    /**
      * 公司名称
     */
    public String companyName;

   /**
     * 自定义字段分组顺序
    */
    public int groupOrder = 1;

   /**
     * 自定义字段分组名称
    */
    public String groupName = "行程";

    /**
      * 字段名称
     */
    public String fieldName;

    /**
      * 字段值
     */
    public String fieldValue;
}
