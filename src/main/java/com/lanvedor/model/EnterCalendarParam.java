/*
 * Carries a year, month and day with an int type that callers can compare against the two
 * constants declared here, 1 or 2.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class EnterCalendarParam implements Serializable {
	public int year;
	public int month;
	public int day;
	public int type;
	public final static int SELECT_DATE_FLIGHT_REQUEST = 1;
	public final static int SELECT_DATE_ENDORSE_REQUEST = 2;
}
