/*
 * Pairs a staff number and name with that staff member's CCModel list.
 */
package com.na517.costcenter.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CCBusinessModel implements Serializable {
	public String staffNo;
	public String staffName;
	public ArrayList<CCModel> costModelLists;
}
