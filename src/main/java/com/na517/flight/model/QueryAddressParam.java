/*
 * Bundles a city, POI address, code and terminal list with an integer business type for an address
 * lookup.
 */
package com.na517.flight.model;

import java.io.Serializable;

public class QueryAddressParam implements Serializable {
    public int businessType;//0公司 1航站楼
    public String cityName;
    public String poiAddress;
    public String code;
    public String airPortTerminal;//该城市所有机场的所有航站楼
}
