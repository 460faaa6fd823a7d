/*
 * Status answer returned as JSON to the page; result defaults to false.
 */
package com.na517.flight.common.h5.model;

import java.io.Serializable;

public class CacheResult implements Serializable {
    public boolean result;
}
