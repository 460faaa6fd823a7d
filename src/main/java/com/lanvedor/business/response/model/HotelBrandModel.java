/*
 * Pairs a hotel brand's numeric ID with its name, with no JSON key overrides.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class HotelBrandModel implements Serializable {
	public int hotelBrandID;
	public String hotelBrandName;
}
