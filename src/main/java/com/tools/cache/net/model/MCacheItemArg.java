/*
 * Request state for one cache item: MCacheStatus values per table and field, plus the batch
 * number, extra data and current request index.
 */
package com.tools.cache.net.model;

import java.util.HashMap;

//缓存中每一项的状态参数封装：包含缓存项名和属于他下面的表或字段的状态
public class MCacheItemArg extends CacheModel {
    public String cacheKey;
    public HashMap<String, HashMap<String, MCacheStatus>> cacheStatus;//<表名,<字段名,该表该字段对应的缓存状态>>
    public String requestBatchNo;//请求批标识
    public String requestExtraData;//请求额外数据
    public int curRequestIndex;//当前请求索引
}
