/*
 * Request that FlightApplicateManager passes to AdjustOccupyMoneyReqImpl: order and company
 * identifiers plus a list of staff adjustment entries.
 */
package com.lanvedor.data.bean;

import java.io.Serializable;
import java.util.List;

public class AdjustOccupyMoneyReq  implements Serializable{
    public String businessCode;//业务线（机票：flight;酒店：hotel）
    public String orderId;//业务来源方订单id
    public String companyID;
    public String companyName;
    public List<AdjustBudgetStaffInfoVo> adjustBudgetStaffInfoVo;
}
