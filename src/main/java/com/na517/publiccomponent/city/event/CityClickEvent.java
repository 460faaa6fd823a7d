/*
 * Event holding the MiddleWareCity the user picked; CityBaseFragment.onCityClickEvent receives it
 * through EventBus.
 */
package com.na517.publiccomponent.city.event;

import com.na517.publiccomponent.model.MiddleWareCity;

public class CityClickEvent {
    private MiddleWareCity city;
    public MiddleWareCity getCity() {
        return city;
    }
    public CityClickEvent(MiddleWareCity city) {
        super();
        this.city = city;
    }
    
    
}
