/*
 * Serializable row for one application, staff member and cost centre, carrying the remaining
 * controlled amount as a double; ApplicationBudgetResponse lists these.
 */
package com.lanvedor.data.bean;

import java.io.Serializable;

public class ApplicationBudgetDetailBo  implements Serializable{
    public String applicationInfoID;  //申请单编号
    public String staffNo;  //旅客编号
    public String costCenterType; // 申请单核算要素类型
    public String costCenterNo; //申请单核算要素编号
    public String budgetSubjectCode; //申请单核算要素对应的预算科目编号
    public String costSubClassCode;
    public String companyID;
    public double residueMoney; //根据额度类型获取剩余管控额度
}
