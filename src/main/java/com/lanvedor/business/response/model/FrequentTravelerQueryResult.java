/*
 * Wraps a frequent-traveler lookup response; the JSON key TravellerList fills the Result field
 * with FrequentPassenger entries.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.FrequentPassenger;

import java.io.Serializable;
import java.util.List;

public class FrequentTravelerQueryResult implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name="TravellerList")
	public List<FrequentPassenger> Result;

}
