/*
 * Serializable per-staff budget entry, nested in AdjustOccupyMoneyReq. It holds a staff member, a
 * total amount, control settings and the list of cost-center line items.
 */
package com.na517.flight.data.req;

import java.io.Serializable;
import java.util.List;

public class AdjustBudgetStaffInfoVo implements Serializable {

    public String staffNo;                               //员工工号
    public String staffName;                             //员工名称
    /**
     * A double; left unset it is 0.0.
     */
    public double totalMoney;                            //员工金额
    public List<AdjustBudgetCostCenterInfoVo> adjustCostCenterInfoList;  //科目成本中心信息
    /**
     * This field and applicationMoneyControlType are separate int fields, and both default to 0.
     */
    public int yearBudgeControlType;                     //预算控制方式
    public String applicationInfoID;                     //申请人ID
    public int applicationMoneyControlType;             //预算控制方式
}
