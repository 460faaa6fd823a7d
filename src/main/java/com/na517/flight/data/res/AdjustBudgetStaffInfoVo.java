package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.List;

/**公务机申请单占用预算实体
 */
public class AdjustBudgetStaffInfoVo implements Serializable {
    /**
     * staffID
     */
    public String staffNo;
    /**
     * staffName
     */
    
    public String staffName;
    /**
     * applicationInfoID 申请单ID
     */
    
    public String applicationInfoID;
    /** applicationMoneyControlType 申请单金额控制类型 1:全部控制 2：超标准控制 3:不控制*/
    public int applicationMoneyControlType;
    /**yearBudgeControlType 年限预算控制类型 1:全部控制 2：超标准控制 3:不控制*/
    public int yearBudgeControlType;
    /**
     * totalMoney 申请单金额
     */
    
    public double totalMoney;
    /**
     * adjustCostCenterInfoList 成本中心占用汇总信息
     */
    
    public List<AdjustBudgetCostCenterInfoVo> adjustCostCenterInfoList;
}
