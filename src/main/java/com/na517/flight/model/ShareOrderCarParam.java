/*
 * Holds an order id, creation time, key id and integer status.
 */
package com.na517.flight.model;

public class ShareOrderCarParam {
    public int status;
    public String orderid;
    public String ordercreatetime;
    public String keyid;
}
