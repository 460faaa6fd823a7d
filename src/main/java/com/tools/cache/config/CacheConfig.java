package com.tools.cache.config;

/**
 * 缓存服务配置
 */
public class CacheConfig {

    /**
     * Root of the cache service; the operation is appended as the query, e.g. ROOT_URL + "?getCacheData".
     */
    public static final String ROOT_URL = "http://cache.trip.example/cache/api";
}
