/*
 * Holds flights offered for rebooking, read from the Result key as QueryResult entries, alongside
 * the BaseBean fields.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class RescheduleFlightListbean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
    
   
    
	@JSONField(name = "Result")
	public ArrayList<QueryResult> queryResults;

	
}
