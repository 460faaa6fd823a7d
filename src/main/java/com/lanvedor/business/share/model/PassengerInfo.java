/*
 * One passenger entry in a share result, holding railway passenger or ticket details.
 */
package com.lanvedor.business.share.model;

import com.lanvedor.business.railway.RailwayPassenger;
import com.lanvedor.business.response.model.TicketInfoBos;

public class PassengerInfo {
    public RailwayPassenger railwayPassengers;
    public TicketInfoBos ticketInfos;
}
