/*
 * Names the order whose held seat is cancelled, along with the supplier and the booking staff
 * member, person and company.
 */
package com.na517.railway.business.request.model;

import java.io.Serializable;

public class TrainCancelHoldSeatRequest implements Serializable {

    public String orderID;//订单ID

    public String supplyDeptName;//供应商名称

    public String bookingStaffNo;//预订人编号

    public String bookingUserName;//预订人姓名

    public String bookingUserCorpNo;//公司编号

}
