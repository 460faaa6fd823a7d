/*
 * Per-department switch settings: department and company numbers plus two 0/1 flags, one for
 * showing only the own department and one for hiding it. The JSONField names fix the JSON keys to
 * these exact spellings.
 */
package com.lanvedor.business.addressBook.requst;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ChooseHideOrSeeOwnDeptInfo implements Serializable {
    /**
     *  部门编号
     */
    @JSONField(name = "deptNO")
    public String deptNO;
    /**
     *  公司编号
     */
    @JSONField(name = "companyNO")
    public String companyNO;
    /**
     *  是否打开只看自己部门  0：不打开  1：打开
     */
    @JSONField(name = "isOpenOnlySeeOwn")
    public int isOpenOnlySeeOwn;
    /**
     *  是否打开隐藏  0：不打开  1：打开
     */
    @JSONField(name = "isOpenHide")
    public int isOpenHide;
}
