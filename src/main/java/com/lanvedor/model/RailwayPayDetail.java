/*
 * Serializable rail payment detail with times, dates, passenger and insurance lists, and fees;
 * orderFee is a string while orderFeeType is an int, unlike RailwayOrderFee's string type.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.List;

public class RailwayPayDetail implements Serializable {
    public String depTime;
    public String dstTime;
    public String departDate;
    public String dstDate;
    public List<RailwayPassenger> railwayPassengerList;
    public String aduTicketPrice;
    public List<RailwayInsurance> railwayInsurance;
    public String orderFee;
    public int orderFeeType;
}
