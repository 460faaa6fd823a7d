/*
 * One row's values as strings, passed to saveDataSet together with the field-name list.
 */
package com.tools.cache.db.model;

import java.io.Serializable;
import java.util.List;

public class MTableRowData implements Serializable{
	public List<String> rowData;
}
