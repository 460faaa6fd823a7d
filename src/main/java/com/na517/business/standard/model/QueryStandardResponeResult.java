/*
 * Holds a standard query outcome as a flag, a price and a remark.
 */
package com.na517.business.standard.model;

import java.io.Serializable;

public class QueryStandardResponeResult implements Serializable {

    public int flag;
    /**
     * The price is boxed, so it may be null, while flag defaults to 0.
     */
    public Double price;
    public String remark;
}
