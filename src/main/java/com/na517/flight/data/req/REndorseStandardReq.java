/*
 * Describes one flight offered for a ticket change: airports, cities, times, carrier, fees, stops
 * and its cabins with their standard info. Fastjson maps each field to a key that capitalizes only
 * the first letter, such as Arrairport.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.flight.data.res.CabinStandardInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class REndorseStandardReq implements Serializable {
	@JSONField(name = "Airplanesize")
	public int AirplaneSize;
	@JSONField(name = "Arrairport")
	public String ArrAirport;
	@JSONField(name = "Arrairportch")
	public String ArrAirportCH;
	@JSONField(name = "Arrcity")
	public String ArrCity;
	@JSONField(name = "Arrcitych")
	public String ArrCityCH;
	@JSONField(name = "Arrterminal")
	public String ArriveTerminal;
	@JSONField(name = "Arrivetime")
	public String ArriveTime;
	/**
	 * Airport and fuel fees are doubles, not BigDecimal like the cabin prices elsewhere.
	 */
	@JSONField(name = "Buildfee")
	public double BuildFee;
	/**
	 * The cabins offered on this flight, each with its own standard info; null when the key is
	 * absent.
	 */
	@JSONField(name = "Cabins")
	public ArrayList<CabinStandardInfo> Cabins;
	@JSONField(name = "Carrier")
	public String Carrier;
	@JSONField(name = "Carrierch")
	public String CarrierCH;
	/**
	 * Written under ShippingCompanyImage, not under its Java name.
	 */
	@JSONField(name = "ShippingCompanyImage")
	public String airlinePicture;
	@JSONField(name = "Depairport")
	public String DepAirport;
	@JSONField(name = "Depairportch")
	public String DepAirportCH;
	@JSONField(name = "Depcity")
	public String DepCity;
	@JSONField(name = "Depcitych")
	public String DepCityCH;
	/**
	 * With no annotation, the key is the field name Discount, and an unset value is 0.
	 */
	public int Discount;
	@JSONField(name = "Flightno")
	public String FlightNo;
	@JSONField(name = "Acturefflightno")
	private String ActurefFlightno;
	@JSONField(name = "Fromterminal")
	public String FromTerminal;
	@JSONField(name = "Fuelfee")
	public double FuelFee;
	/**
	 * The high price is kept as a string, not as a number.
	 */
	@JSONField(name = "Highprice")
	public String HighPrice;
	/**
	 * The boxed Boolean can be null when the key is missing, so unboxing it without a check
	 * throws.
	 */
	@JSONField(name = "Isshare")
	public Boolean IsShare;
	@JSONField(name = "Planetype")
	public String PlaneType;
	@JSONField(name = "Sortindex")
	public int Sortindex;
	@JSONField(name = "Stopairport")
	public String StopAirport;
	@JSONField(name = "Stopairportch")
	public String StopAirportCH;
	@JSONField(name = "Stopcitych")
	public String StopCityCH;
	/**
	 * A primitive, so it reads false when the key is absent.
	 */
	@JSONField(name = "Stopover")
	public boolean StopOver;
	@JSONField(name = "Takeofftime")
	public String TakeOffTime;
	@JSONField(name = "Stopcitych")
	public String stopcitych;
	@JSONField(name = "StopNum")
	public int stopNum;
	@JSONField(name="Segmentindex")
	public int segmentindex;
	
	/**
	 * With no annotation, the key is the field name NewCabinMsg.
	 */
	public String NewCabinMsg; //改签用，记录主舱没票，使用子舱的时候的舱位信息
	
}
