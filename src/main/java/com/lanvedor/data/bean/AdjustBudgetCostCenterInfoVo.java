/*
 * Serializable public-field holder for one cost-centre line of a budget adjustment; the amount is
 * kept as a String, not a number.
 */
package com.lanvedor.data.bean;

import java.io.Serializable;

public class AdjustBudgetCostCenterInfoVo  implements Serializable{
    public String costCenterNo;  //申请单核算要素编号
    public String costCenterName;  //申请单核算要素名称
    public String subjectCode;  //申请单核算要素对应的预算科目编号
    public String subjectName;  //申请单核算要素对应的预算科目名称
    public String amount; //调整金额
    public String costCenterID;
}
