/*
 * Passenger type, ID type, name and ID number, all strings.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class RailwayPassenger implements Serializable {
    public String passengerType;
    public String passengerIdType;
    public String passengerName;
    public String passengerIdNum;
}
