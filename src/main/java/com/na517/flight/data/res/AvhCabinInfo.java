/*
 * Remaining seat count for one cabin code.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class AvhCabinInfo implements Serializable{

	/** 舱位代码 */
	public String cabinCode;
	
	/** 剩余座位数 */
	public int lastSeats;
}
