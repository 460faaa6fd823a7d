/*
 * Serializable set of public fields for a change application flow: ticket list, candidate flights
 * and the chosen one, calendar start and its parameters, selection and channel type ints, the
 * request object, contact name and phone, and the chosen reason and option.
 */
package com.na517.flight.share.model;

import com.na517.flight.data.req.RApplyEndorseReq;
import com.na517.flight.data.res.REndorseFlightListRes;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RApplyEndorseModel implements Serializable {

    public ArrayList<TicketInfoNewBos> passengerLists;
    public List<REndorseFlightListRes> endorseFlightList;
    public REndorseFlightListRes endorseFlightListRes;
    public Calendar StartCalendar;
    public EnterCalendarParam enterCalendarParam;
    public int selectType;
    public int ticketChannelType;
    public RApplyEndorseReq applyEndorseReq;
    public String linkPhone;
    public String linkName;
    public String mSelectReason;//改签/变更原因
    public String mSelectChoice; //改签/变更选择了哪种方式

}
