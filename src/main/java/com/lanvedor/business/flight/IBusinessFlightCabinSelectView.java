/*
 * Supplies the cabin list request and receives the Cabins that come back for display.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.CabinRequest;
import com.lanvedor.business.response.model.Cabins;

/**
 * ClassName: IBusinessFlightCabinSelectView
 */
public interface IBusinessFlightCabinSelectView {
	CabinRequest getRequestCabinListParam();
	void notifyUser(Cabins cabins);
}
