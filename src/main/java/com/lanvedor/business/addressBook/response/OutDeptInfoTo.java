/*
 * Department record read from JSON by fastjson. It holds its own number and name, the number and
 * name of its super department, and a list of DepartInfoTo items under the departInfoTos key.
 */
package com.lanvedor.business.addressBook.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.response.DepartInfoTo;

import java.io.Serializable;
import java.util.ArrayList;

public class OutDeptInfoTo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "deptNO")
    public String deptNO;

    @JSONField(name = "superDeptNO")
    public String superDeptNO;

    @JSONField(name = "superDeptName")
    public String superDeptName;

    @JSONField(name = "departInfoTos")
    public ArrayList<DepartInfoTo> departInfoTos;

    @JSONField(name = "deptName")
    public String deptName;
}
