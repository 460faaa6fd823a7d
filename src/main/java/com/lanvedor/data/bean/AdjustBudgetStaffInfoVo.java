/*
 * Serializable per-staff entry with an application ID, control types, an order total and
 * cost-centre lines; both budget requests and the adjustment response carry lists of it.
 */
package com.lanvedor.data.bean;

import java.io.Serializable;
import java.util.List;

public class AdjustBudgetStaffInfoVo  implements Serializable{
    public String applicationInfoID;
    public int applicationMoneyControlType; //管控类型 0成本总额度管控    1分项额度管控
    public double totalMoney;//订单总金额
    public List<AdjustBudgetCostCenterInfoVo> adjustCostCenterInfoList;
    //1=按年管控，2=按季管控，3=按月管控，4=按天管控
    public int yearBudgeControlType;
    public String staffNo;  //旅客信息
    public String staffName;
}
