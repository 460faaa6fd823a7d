/*
 * Describes one flight with airports, stop, times, aircraft, carrier, fees, terminals, cabins and
 * cities. Every field except airlinePicture uses its own name as the JSON key.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class REndorseFlightListRes implements Serializable{
	
	public int Discount;
	public boolean StopOver;

	public String HighPrice;

	public int IsShare;

	public String FromAirport;

	public String FromAirportCH;

	public String ArrAirport;

	public String ArrAirportCH;

	public String StopAirport;

	public String StopAirportCH;

	public String FlightNo;

	public String TakeOffTime;

	public String ArriveTime;

	public String PlaneStyle;

	public String AirplaneSize;

	public String Carrier;

	public String CarrierCH;

	/**
	 * AirportBuildFee and FuelFee are doubles, so they read as 0.0 when absent.
	 */
	public double AirportBuildFee;

	public double FuelFee;

	public String TakeOffTerminal;

	public String ArriveTerminal;

	public String NewCabinMsg;

	public ArrayList<Cabin> CabinList;

	public String FromCity;

	public String FromCityCH;

	public String ArrCity;

	public String ArrCityCH;
	
	public String StopCityCH;

	/**
	 * Read from ShippingCompanyImage, so renaming the field leaves the key unchanged.
	 */
	@JSONField(name = "ShippingCompanyImage")
	public String airlinePicture;

}
