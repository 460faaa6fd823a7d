/*
 * Looks up invoice types for an InvoiceTypeReq and delivers the answer through an untyped
 * HotelDataResponse callback.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.InvoiceTypeReq;

public interface IInvoiceType {
	public void queryInvoiceType(InvoiceTypeReq invoiceTypeReq,HotelDataResponse response);
}
