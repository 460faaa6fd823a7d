/*
 * Extends the over-standard submit request with booking user details and the ticket and voyage
 * lists of a change, so that a change can be submitted for over-standard handling.
 */
package com.na517.flight.data.req;

import com.na517.flight.data.res.REndorseTicketInfoBos;
import com.na517.flight.data.res.VoyageInfoNewBo;

import java.io.Serializable;
import java.util.List;

public class RedorseOverstandardSubmitRequest extends OverstandardSubmitRequest implements Serializable {

    public String BookingUserCorpName;
    public String BookingUserCorpNo;
    public String BookingUserDeptName;
    public String BookingUserDeptNo;
    public String BookingUserName;
    public String BookingUserNo;
    public String BookingUserTMCNo;
    public List<REndorseTicketInfoBos> TicketInfoList;
    public List<VoyageInfoNewBo> VoyageInfoList;
}
