/*
 * Serializable wrapper holding one public list of FlightInfoVo entries.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.List;

public class YCFlightInfo implements Serializable{
	public List<FlightInfoVo> flightInfoVoList;
}
