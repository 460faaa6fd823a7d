/*
 * Serializable holder that gathers the contact name and phone, a chosen option and reason, a start
 * Calendar, the RApplyEndorseReq request, a single REndorseFlightListRes alongside a list of them,
 * and the TicketInfoBos passenger list. Java serialization of it also needs each referenced class
 * to be serializable.
 */
package com.lanvedor.model;

import com.lanvedor.business.request.model.RApplyEndorseReq;
import com.lanvedor.business.response.model.REndorseFlightListRes;
import com.lanvedor.business.response.model.TicketInfoBos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RApplyEndorseModel implements Serializable {

    public String linkName;
    public String linkPhone;
    public String mSelectChoice;
    public String mSelectReason;
    public Calendar StartCalendar;
    public RApplyEndorseReq applyEndorseReq;
    public int ticketChannelType;
    public int selectType;
    public EnterCalendarParam enterCalendarParam;

    public REndorseFlightListRes endorseFlightListRes;
    public List<REndorseFlightListRes> endorseFlightList;
    public ArrayList<TicketInfoBos> passengerLists;
}
