/*
 * Fee type and amount, both kept as strings.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class RailwayOrderFee implements Serializable {
    public String orderFeeType;
    public String orderFee;
}
