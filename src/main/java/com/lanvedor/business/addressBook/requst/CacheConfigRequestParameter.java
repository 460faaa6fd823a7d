/*
 * Request body for the cache configuration table, adding only the app name to what BaseModel
 * carries.
 */
package com.lanvedor.business.addressBook.requst;

import com.lanvedor.business.cache.Internal.network.request.BaseModel;

/**
 * 缓存配置表请求信息
 */
public class CacheConfigRequestParameter extends BaseModel{
    public String appName;
}
