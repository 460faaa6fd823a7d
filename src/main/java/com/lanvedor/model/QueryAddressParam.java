/*
 * Serializable address query fields with an int businessType and string city, POI address, code
 * and airPortTerminal.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class QueryAddressParam implements Serializable {
		public int businessType;
		public String cityName;
		public String poiAddress;
		public String code;
		public String airPortTerminal;
}
