/*
 * Groups a cache table's name and description with its field definitions.
 */
package com.tools.cache.db.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AppCacheTableInfo implements Serializable{

	public String tableName;
	
	public String tableDesc;
	
	public ArrayList<MFieldInfo> cacheTableFieldList;
	
}
