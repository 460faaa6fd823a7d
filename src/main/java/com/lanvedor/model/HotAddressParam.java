/*
 * Serializable parameter holder with user, company and city fields; poiLat and poiLng stay 0
 * unless a caller sets them.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HotAddressParam implements Serializable {
	public String userID;
	public String companyID;
	public String cityName;
	public double poiLat = 0;
	public double poiLng = 0;
	public ArrayList<String> companyIDs;
}
