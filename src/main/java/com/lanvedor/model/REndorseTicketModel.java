/*
 * Serializable ticket entry; IsOverStandard is kept as a string, alongside a reason, reason ID and
 * ApplyOrderID.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class REndorseTicketModel implements Serializable {
    
    public String TicketNo;
    
    public String IsOverStandard;
    
    public String OverBookingReason;
    
    public String OverBookingReasonId;
    
    public String ApplyOrderID;
}
