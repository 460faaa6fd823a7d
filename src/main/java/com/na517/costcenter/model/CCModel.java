/*
 * Holds one cost-center line with its subject, rate and price, where rate and price are doubles
 * defaulting to 0.0.
 */
package com.na517.costcenter.model;

import java.io.Serializable;

public class CCModel implements Serializable{
	public String costCenterID;
	public String costCenterNo;
	public int costCenterType;
	public String costCenterName;
	public String subjectCode;
	public String subjectName;
	public double rate;
	public double price;
}
