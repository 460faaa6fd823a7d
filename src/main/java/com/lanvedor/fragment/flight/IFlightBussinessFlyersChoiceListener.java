/*
 * Callbacks reporting that a frequent passenger was chosen or removed from a selection.
 */
package com.lanvedor.fragment.flight;

import com.na517.selectpassenger.model.FrequentPassenger;

public interface IFlightBussinessFlyersChoiceListener {
    public void onChooseItem(FrequentPassenger passenger);
    public void onRemoveItem(FrequentPassenger passenger);

}
