/*
 * Callback that receives weather results; null means weather could not be obtained.
 */
package com.na517.flight.share.support;

import com.na517.flight.model.OutQueryWetherByCitySub;

import java.util.ArrayList;

public interface IShareWeather{

    public void notifyWeather(ArrayList<OutQueryWetherByCitySub> wetherByCityInfo);
}
