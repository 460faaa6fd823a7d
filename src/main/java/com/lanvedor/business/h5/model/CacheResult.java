/*
 * JSON reply of the cache-status check; result stays false unless a valid row is found.
 */
package com.lanvedor.business.h5.model;

import java.io.Serializable;

public class CacheResult implements Serializable {
    public boolean result;
}
