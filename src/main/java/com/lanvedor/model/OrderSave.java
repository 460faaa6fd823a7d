/*
 * Serializable bundle of one contacter and a list of FlightCommonPassanger entries; isNeedSave
 * stays false until a caller sets it.
 */
package com.lanvedor.model;

import com.lanvedor.business.response.model.FlightCommonPassanger;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderSave implements Serializable{
    private static final long serialVersionUID = 1L;
    public FlightCommonPassanger contacter;

    public ArrayList<FlightCommonPassanger> commonPassangers;
    public boolean isNeedSave;

}
