/*
 * Result for one cacheKey: its returned table data, flags and return type.
 */
package com.tools.cache.net.model;

import java.util.ArrayList;

//一个缓存项里面所属的表、列的缓存数据
public class MCacheItemResult extends CacheModel {
    public ArrayList<MTableCacheData> tableData;
    public String cacheKey;
    public boolean signNotCache;
    public int returnType;
}
