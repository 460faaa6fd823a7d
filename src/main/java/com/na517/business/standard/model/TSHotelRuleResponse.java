/*
 * Returns hotel rule results as a list of TSHotelViolationResponse entries, each keyed by staffId.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;

public class TSHotelRuleResponse extends BaseStandardModel {
    public ArrayList<TSHotelViolationResponse> guestStas;
}
