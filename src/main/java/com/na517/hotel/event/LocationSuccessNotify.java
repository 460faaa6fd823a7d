/*
 * Event object that carries a LocationResultModel.
 */
package com.na517.hotel.event;

import com.tools.map.model.LocationResultModel;

public class LocationSuccessNotify {

	/**
	 * Public, and the same reference that getLocation returns and setLocation replaces, so any
	 * holder can swap it; null is stored as given.
	 */
	public LocationResultModel locationResultModel;

	public LocationSuccessNotify(LocationResultModel locationResultModel) {
		super();
		this.locationResultModel = locationResultModel;
	}

	public LocationResultModel getLocation() {
		return locationResultModel;
	}

	public void setLocation(LocationResultModel locationResultModel) {
		this.locationResultModel = locationResultModel;
	}
	
	

}
