/*
 * Serializable holder for a single flight order id string, bound by its field name.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class MessageResponse implements Serializable {

	public String FlightOrderId;

}
