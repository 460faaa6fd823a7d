/*
 * Carries one PoiAddressModel as an event payload, set at construction and read through the
 * getter, beside a static list that all instances share.
 */
package com.lanvedor.activity.car.event;

import com.lanvedor.business.car.PoiAddressModel;

import java.util.ArrayList;
import java.util.List;

public class AddressUpdateEvent {

	public static List<PoiAddressModel> stillAddressList = new ArrayList<PoiAddressModel>();
	
	public PoiAddressModel getUpdateAddressModel() {
		return updateAddressModel;
	}

	private PoiAddressModel updateAddressModel;

	public AddressUpdateEvent(PoiAddressModel updateAddressModel) {
		this.updateAddressModel = updateAddressModel;
	}

}
