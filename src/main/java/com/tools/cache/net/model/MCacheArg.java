/*
 * Argument bundle: item state, business version, device snapshot and app identifiers.
 */
package com.tools.cache.net.model;

public class MCacheArg extends CacheModel {
    public MCacheItemArg cacheItem;
    public String busiVersion;
    public PhoneModel context;
    public AppBaseInfo baseInfo;
}
