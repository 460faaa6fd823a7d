package com.lanvedor.model;

/**
 * Order fee type and amount as text.
 */
public class RailwayOrderFee {
    public String orderFeeType;
    public String orderFee;
}
