package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.List;

/**公务机人员申请单预算占用实体
 */
public class AdjustOccupyMoneyReq implements Serializable {
    /**
     * orderId
     */
    
    public String orderId;
    /**
     * businessCode
     */
    public String businessCode;
    /**
     * companyID
     */
    public String companyID;
    /**
     * companyName
     */
    public String companyName;
    /**
     * adjustBudgetStaffInfoVo
     */
    public List<AdjustBudgetStaffInfoVo> adjustBudgetStaffInfoVo;
    
}
