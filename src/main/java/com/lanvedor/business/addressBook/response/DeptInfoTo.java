/*
 * Describes one department for fastjson: identity, parent and company names, two visibility
 * switches each paired with a description and a related-department list, and managers. Only KeyID
 * differs from its JSON key, keyID.
 */
package com.lanvedor.business.addressBook.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.addressBook.model.ManagerInfoTo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类描述：部门信息类
 */
public class DeptInfoTo implements Serializable {
    @JSONField(name = "keyID")
    public String KeyID;
    @JSONField(name = "deptNO")
    public String deptNO;
    @JSONField(name = "deptName")
    public String deptName;
    @JSONField(name = "superDeptNO")
    public String superDeptNO;
    @JSONField(name = "superDeptName")
    public String superDeptName;
    @JSONField(name = "companyNO")
    public String companyNO;
    @JSONField(name = "companyName")
    public String companyName;
    /**
     * As an int, this reads 0 when absent; hideRelyList holds the departments tied to this switch.
     */
    @JSONField(name = "isOpenHide")
    public int isOpenHide;
    @JSONField(name = "isOpenHideDes")
    public String isOpenHideDes;
    @JSONField(name = "hideRelyList")
    public ArrayList<DeptRelaInfo> hideRelyList;
    @JSONField(name = "isOpenOnlySeeOwn")
    public int isOpenOnlySeeOwn;
    @JSONField(name = "isOpenOnlySeeOwnDes")
    public String isOpenOnlySeeOwnDes;
    @JSONField(name = "onlySeeOwnRelyList")
    public ArrayList<DeptRelaInfo> onlySeeOwnRelyList;
    /**
     * Without an annotation, this binds by its field name.
     */
    public ArrayList<ManagerInfoTo> managers;
}
