/*
 * Serializable request for budget occupancy, sent by queryAdjustBudgetOccupyMoney and
 * queryFlightAdjustBudgetOccupyMoney. It carries company and TMC identity, a business code and an
 * order, plus a staff list whose entries themselves nest cost-center items.
 */
package com.na517.flight.data.req;

import java.io.Serializable;
import java.util.List;

public class AdjustOccupyMoneyReq implements Serializable {

    public String companyID;        //已经登录用户的企业ID
    public String companyName;       //公司名称
    public String tmcNumber;         //TMC编号
    public String tmcName;           //TMC名称
    public String businessCode;      //业务编码
    public String orderId;           //订单号

    /**
     * Despite its singular-looking name this is a List of staff entries, and it is null until
     * assigned.
     */
    public List<AdjustBudgetStaffInfoVo> adjustBudgetStaffInfoVo;      //员工对象实体链

}
