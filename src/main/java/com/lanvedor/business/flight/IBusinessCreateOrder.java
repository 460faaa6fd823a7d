/*
 * Supplies the order creation parameters, then receives either the CreateOrderResult or an error
 * message together with its numeric code.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.CreateOrderRequestParameter;
import com.lanvedor.business.response.model.CreateOrderResult;

/**
 * ClassName: IBusinessCreateOrder
 *
 */
public interface IBusinessCreateOrder {
	CreateOrderRequestParameter getCreateOrderParameter();

	void notifyCreateOrderResult(CreateOrderResult result);

	void notifyCreateOrderError(String message, int code);
}
