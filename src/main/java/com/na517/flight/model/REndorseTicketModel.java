/*
 * Carries an endorse request for one ticket, with the over-standard flag held as the string 1 or
 * 0.
 */
package com.na517.flight.model;

import java.io.Serializable;

public class REndorseTicketModel implements Serializable {
    public String OverBookingReason;//原因备注说明（由用户手动选择）
    public String ApplyOrderID;//申请订单ID
    public String TicketNo;//票号
    public String OverBookingReasonId;//原因Id
    public String IsOverStandard;//是否超标（1超标；0不超标）
}
