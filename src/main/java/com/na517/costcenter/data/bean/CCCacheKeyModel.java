/*
 * A key and sub-key pair whose cache entry CCCacheImpl checks for validity.
 */
package com.na517.costcenter.data.bean;

import java.io.Serializable;

public class CCCacheKeyModel implements Serializable {
    public String cacheKey;
    public String cacheSubKey;
}
