/*
 * Batch of keys to delete and rows to save for one table.
 */
package com.tools.cache.db.model;

import java.io.Serializable;
import java.util.List;

public class MSqlLilteData implements Serializable{
	public List<String> deleteKeys;
	public List<MTableRowData> updateRowData;
}
