/*
 * Points a standard control request at one item by an ID and a type code, both kept as strings.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

public class StandardControlReq extends BaseStandardModel {

    // StandardID/FlightJourneyID/HotelJourneyID/TrainJourneyID
    public String id;

    //火车是3，酒店是2，机票是1
    public String type;
}
