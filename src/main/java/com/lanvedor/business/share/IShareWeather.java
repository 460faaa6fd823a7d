/*
 * Callback for weather lookups; ShareWeatherPresent passes null when no weather is available.
 */
package com.lanvedor.business.share;

import com.lanvedor.model.OutQueryWetherByCitySub;

import java.util.ArrayList;

public interface IShareWeather {
    public void notifyWeather(ArrayList<OutQueryWetherByCitySub> wetherByCityInfo);

}
