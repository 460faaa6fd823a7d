/*
 * Callback pair notified when a frequent passenger is chosen or removed.
 */
package com.na517.flight.fragment.listener;

import com.na517.selectpassenger.model.FrequentPassenger;

/**
 * 航班商旅常旅点击的监听
 */
public interface IFlightBussinessFlyersChoiceListener {
    public void onChooseItem(FrequentPassenger passenger);
    public void onRemoveItem(FrequentPassenger passenger);
}
