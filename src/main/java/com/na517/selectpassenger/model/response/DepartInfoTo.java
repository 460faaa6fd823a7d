/*
 * Serializable department entry with a name, number, data point, initial state and time value.
 */
package com.na517.selectpassenger.model.response;

import java.io.Serializable;

public class DepartInfoTo implements Serializable{

	public String deptName;
	public String deptNO;
	public String dataPoint;
	public int initState;
	
	public long time;
}
