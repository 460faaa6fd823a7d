/*
 * Invoice type query request, keyed by comId and tmcId.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;

public class InvoiceTypeReq implements Serializable {

    public String comId;
    public String tmcId;
}
