/*
 * One invoice type option: a numeric code and its description.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;

public class InvoiceTypeRes implements Serializable {

    public int invoiceT;            //发票类型
    public String invoiceN;            //发票类型描述
}
