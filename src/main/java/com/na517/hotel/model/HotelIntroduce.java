/*
 * Serializable hotel introduction with name, phone, address, brief text and a service list.
 */
package com.na517.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelIntroduce implements Serializable{
	public String hName;
	public String phone;
	public String addr;
	public String brief;

	public ArrayList<HotelService> hotelService;
}
