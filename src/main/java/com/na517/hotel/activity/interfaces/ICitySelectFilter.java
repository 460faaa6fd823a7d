/*
 * Receives city check and uncheck events and the "more" toggle state from the city adapters.
 */
package com.na517.hotel.activity.interfaces;

public interface ICitySelectFilter {
    void onChooseItem(String info);

    void onRemoveItem(String info);

    void selectMore2Filter(boolean update);
}
