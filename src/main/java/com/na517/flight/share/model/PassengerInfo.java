/*
 * Holds one traveller for sharing; the flight share actions set only the ticket record.
 */
package com.na517.flight.share.model;

import com.na517.flight.data.res.TicketInfoBos;
import com.na517.railway.business.railway.RailwayPassenger;

public class PassengerInfo {

    public TicketInfoBos ticketInfos;//乘机人信息
    public RailwayPassenger railwayPassengers;//乘车人信息

}
