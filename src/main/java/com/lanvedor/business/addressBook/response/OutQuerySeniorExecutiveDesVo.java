/*
 * One staff entry read from JSON by fastjson. It holds company and staff numbers, the staff name,
 * the pinyin name, an int isSeniorExecutive flag and a deptList of DeptInfoTo records.
 */
package com.lanvedor.business.addressBook.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class OutQuerySeniorExecutiveDesVo implements Serializable{
    
    @JSONField(name = "companyNO")
    public String companyNO;
    @JSONField(name = "staffNO")
    public String staffNO;
    @JSONField(name = "staffName")
    public String staffName;
    @JSONField(name = "namePY")
    public String namePY;
    @JSONField(name = "isSeniorExecutive")
    public int isSeniorExecutive;
    @JSONField(name = "deptList")
    public ArrayList<DeptInfoTo> deptList;
    
    
}
