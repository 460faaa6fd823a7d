/*
 * Cache table row for a user's common contact, one per user, enterprise and travel type
 * combination, stored through CacheDataSupport.
 */
package com.na517.selectpassenger.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

public class CommonContactTable extends CacheDataSupport{
	
	@Row(keyId = true)
	public String keyID;
	
	public String userNO;
	
	public String commonContactName;
	
	public String commonContactPhone;
	
	public String commonContactEmail;
	
	public String enterpriseNumber;
	//出行类型，对应 TravelType
	public int travelType;
}
