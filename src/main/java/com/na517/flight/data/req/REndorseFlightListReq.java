/*
 * Request for the flight list shown when changing a ticket, built from the user, company, route,
 * date, old data and change reason.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class REndorseFlightListReq implements Serializable {
	/**
	 * Terminal starts at 1 rather than 0 unless the caller overrides it.
	 */
	public REndorseFlightListReq() {
		this.Terminal = 1;
	}

	public String CorpNo;
	public String UserNo;
	public String TMCNo;
	public String FromCity;
	public String ToCity;
	public String TakeOffDate;
	public String OldData;
	public String ReasonId;
	public int Terminal;
}
