/*
 * Holds one flight query result: aircraft type and size, a PNR, departure and arrival cities,
 * Chinese names for cities, carrier and airports, terminals, times as strings and a list of
 * cabins. No field is parsed or checked here.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "PlaneStyle")
	public String PlaneStyle;

	/**
	 * An int here, so it is 0 when absent, while REndorseFlightListRes holds AirplaneSize as a
	 * String.
	 */
	@JSONField(name = "AirplaneSize")
	public int AirplaneSize;

	/**
	 * The lowercase field pnr maps to the key Pnr.
	 */
	@JSONField(name = "Pnr")
	public String pnr;

	@JSONField(name = "ArrCity")
    public String ArrCity;

    @JSONField(name = "ArrCityCH")
    public String ArrCityCH;

    @JSONField(name = "FromCity")
    public String FromCity;

    @JSONField(name = "FromCityCH")
    public String FromCityCH;

    @JSONField(name = "FlightNo")
    public String FlightNo;

    @JSONField(name = "TakeOffTime")
    public String TakeOffTime;

    @JSONField(name = "Carrier")
    public String Carrier;

    @JSONField(name = "CarrierCH")
    public String CarrierCH;

    @JSONField(name = "FromAirportCH")
    public String FromAirportCH;

    @JSONField(name = "ArrAirportCH")
    public String ArrAirportCH;

    @JSONField(name = "TakeOffTerminal")
    public String TakeOffTerminal;

    @JSONField(name = "ArriveTerminal")
    public String ArriveTerminal;
    
    @JSONField(name = "ArriveTime")
    public String ArriveTime;

	/**
	 * Stays null when the JSON has no CabinList.
	 */
	@JSONField(name = "CabinList")
	public ArrayList<Cabin> CabinList;
}
