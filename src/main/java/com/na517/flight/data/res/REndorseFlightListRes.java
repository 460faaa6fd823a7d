/*
 * One flight offered for rebooking, with the cities, airports, times and fees of the flight and
 * its cabin options.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class REndorseFlightListRes implements Serializable {

	public String FromCity;

	public String FromCityCH;

	public String ArrCity;

	public String ArrCityCH;

	public String FlightNo;

	public String Carrier;

	public String CarrierCH;

	public String TakeOffTime;

	public String ArriveTime;

	public String FromAirport;

	public String FromAirportCH;

	public String ArrAirport;

	public String ArrAirportCH;

	public String TakeOffTerminal;

	public String ArriveTerminal;

	public String PlaneStyle;

	public int IsShare;

	public String AirplaneSize;

	/**
	 * The fees are doubles, while HighPrice is a string and Discount an int.
	 */
	public double FuelFee;

	public double AirportBuildFee;

	public String StopAirport;

	public String StopAirportCH;

	/**
	 * The cabins available on this flight, each a Cabin object bound by default naming.
	 */
	public ArrayList<Cabin> CabinList;

	public boolean StopOver;

	public String StopCityCH;

	public String NewCabinMsg;

	/**
	 * The Java name differs from the JSON key ShippingCompanyImage, which is what fastjson
	 * matches.
	 */
	@JSONField(name = "ShippingCompanyImage")
	public String airlinePicture;

	public String HighPrice;

	public int Discount;
}
