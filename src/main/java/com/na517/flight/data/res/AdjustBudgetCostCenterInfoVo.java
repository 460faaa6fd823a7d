package com.na517.flight.data.res;

import java.io.Serializable;

/**
 * 传递到预算系统的成本中心信息
 */
public class AdjustBudgetCostCenterInfoVo implements Serializable {
    
    /** 成本中心流水号 */
    public String costCenterID;
    /** 成本中心名称 */
    public String costCenterName;
    /** 成本中心编号 */
    public String costCenterNo;
    /** 预算科目编码 */
    public String subjectCode;
    /** 预算科目名称 */
    public String subjectName;
    /** 金额 */
    public String amount;
}
