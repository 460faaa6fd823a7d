/*
 * Cache request holding the cache items to fetch together with the device runtime context.
 */
package com.lanvedor.business.addressBook.requst;

import com.lanvedor.business.cache.Internal.network.request.BaseModel;

import java.util.List;

public class MCacheArg extends BaseModel {
    public List<MCacheItem> cacheIist;
    public AppRuntimeContext context;
}
