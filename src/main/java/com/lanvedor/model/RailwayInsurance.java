package com.lanvedor.model;

/**
 * Insurance name and price as text.
 */
public class RailwayInsurance {
    public String insurancePrice;
    public String insuranceName;
}
