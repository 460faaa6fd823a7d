/*
 * A flight number with seat availability for its cabins.
 */
package com.na517.flight.data.res;

import java.util.List;

public class AvhFlightInfo {

	/** 航班号 */
	public String flightNo;
	/** 舱位信息 */
	public List<AvhCabinInfo> cabinInfos;
}
