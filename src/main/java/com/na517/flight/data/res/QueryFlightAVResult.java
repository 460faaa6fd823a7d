/*
 * Holds the flight list returned by a flight availability query.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.List;

public class QueryFlightAVResult  implements Serializable {

	public List<AvhFlightInfo> flightInfos;
}
