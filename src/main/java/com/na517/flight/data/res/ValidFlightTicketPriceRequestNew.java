/*
 * Order id and over-booking reason for a price check. With no annotations, the keys follow the
 * field names.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class ValidFlightTicketPriceRequestNew implements Serializable {
    public String orderId;
    public String overBookingReason; // 超标申请理由


}
