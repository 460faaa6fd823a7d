/*
 * Names the current staff member by company and staff number; color is kept for display but left
 * out of JSON by serialize = false.
 */
package com.lanvedor.business.addressBook.requst;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InCurrentStaffSimpleInfoVo implements Serializable {

    @JSONField(name = "companyNO")
    public String companyNO;

    @JSONField(name = "staffNO")
    public String staffNO;

    /**
     * 头像
     */
    @JSONField(serialize = false)
    public  String color;
}
