/*
 * Extends the common passenger with violation details for the outbound and return legs, plus an
 * over-standard note.
 */
package com.lanvedor.business.response.model;

import com.na517.selectpassenger.model.response.CommonPassenger;

import java.io.Serializable;

public class FlightCommonPassanger extends CommonPassenger implements Serializable {
    private static final long serialVersionUID = 2L;

    /**
     * 超标信息
     */
    public FlightViolationModel forwardViolationModel = new FlightViolationModel();
    public FlightViolationModel roundViolationModel = new FlightViolationModel();
    
    /**
     * Starts empty, like the two violation models above, so readers need no null check unless
     * something assigns null.
     */
    public String overStandardDetail = "";

    @Override
    public boolean equals(Object obj) {
        FlightCommonPassanger passanger = (FlightCommonPassanger) obj;
        if (passanger == null)
            passanger = new FlightCommonPassanger();
        // Two passengers are equal when their keyId values are equal, and every other field is
        // ignored.
        return keyId.equals(passanger.keyId);
    }
}
