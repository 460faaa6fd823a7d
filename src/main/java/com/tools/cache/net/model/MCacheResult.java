/*
 * Wraps one item result with the server return type and next request delay.
 */
package com.tools.cache.net.model;

//缓存中每一项的结果，包含：缓存项、服务器返回类型、下次请求间隔时间
public class MCacheResult extends CacheModel {
    public MCacheItemResult itemResult;
    public int nextRequestSpan;
    public int returnType;
}
