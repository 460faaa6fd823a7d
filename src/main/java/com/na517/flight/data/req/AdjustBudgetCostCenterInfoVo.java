/*
 * Serializable line item in a budget adjustment. It holds one cost center and subject with its
 * amount, nested inside AdjustBudgetStaffInfoVo.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class AdjustBudgetCostCenterInfoVo implements Serializable {

    public String subjectCode;       //成员科目编码
    public String subjectName;       //成员科目名称
    public String costCenterName;    //成员成本中心名称
    public String costCenterNo;      //成员成本中心编号
    public String costCenterID;      //成员成本中心ID
    /**
     * The amount is kept as a String, while the owning staff entry's totalMoney is a double.
     * Nothing here parses or totals it.
     */
    public String amount;            //金额
}
