/*
 * Wraps a list of FrequentTraveler entries under the JSON key TravellerList.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.List;

public class QueryFrequentTravelerAndCompanyStaffResponseParameter implements Serializable{
	
	public List<FrequentTraveler> TravellerList;
}
