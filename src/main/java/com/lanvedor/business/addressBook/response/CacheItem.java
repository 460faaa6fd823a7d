/*
 * Holds cache entry settings as public fields; the boxed Integer fields stay null when a value is
 * absent, unlike primitives.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;

public class CacheItem implements Serializable {
    public Integer IsAppCache;

    public String CacheKey;

    public String RequestGroup;

    public Integer DefaultUpdateSpan;

    public String AppName;

    public String AndroidClassName;

    public String APPBusiAddOnParam;
}
