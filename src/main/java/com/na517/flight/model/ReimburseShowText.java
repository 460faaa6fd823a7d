/*
 * Holds reimbursement delivery text: type, dispatch type name, mail fee, address, phone and
 * receiver.
 */
package com.na517.flight.model;

import java.io.Serializable;

public class ReimburseShowText implements Serializable{
    public  String type;
    public  String itineraryDispatchTypeName;
    public  String mailFee;
    public String mailAddress;
    public String phonumber;
    public String receiver;
}
