/*
 * Insurance price and name, both strings.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class RailwayInsurance implements Serializable {
    public String insurancePrice;
    public String insuranceName;
}
