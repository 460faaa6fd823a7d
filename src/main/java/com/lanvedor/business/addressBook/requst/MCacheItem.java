/*
 * One cache item request: raw request bytes, a cache key, a flag for more sub keys, and a map from
 * string to fetch status.
 */
package com.lanvedor.business.addressBook.requst;

import java.util.Map;

public class MCacheItem {
    public byte[] requestData;
    public String cacheKey;
    public boolean isNeedMoreSubKey;
    public Map<String,MCacheFetchStatus> busiParam;
}
