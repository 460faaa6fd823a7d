/*
 * Cache table row for one identity card belonging to a staff member, linked by staffNO.
 */
package com.na517.selectpassenger.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

public class IdentyCardTable extends CacheDataSupport {
	
	@Row(keyId = true)
	public String keyID;
	
	public String subKey;

	public String cardNO;
	
	public String cardID;
	
	public int cardType;
	
	public String cardTypeName;
	
	/**
	 * CoWorkerVo looks cards up with the query "staffNO = ?" against this column.
	 */
	public String staffNO;
}
