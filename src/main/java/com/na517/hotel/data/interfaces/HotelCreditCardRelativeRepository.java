/*
 * Credit-card contract: one call submits a guarantee payment request and the other adds a card
 * number, both answering through an untyped callback.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.model.GuranteePayReq;

public interface HotelCreditCardRelativeRepository {
    public void fillCreditCardAndPay(GuranteePayReq guranteePayReq, HotelDataResponse response);
    public void addCreditCardNumber(String creditcard, HotelDataResponse response);
}
