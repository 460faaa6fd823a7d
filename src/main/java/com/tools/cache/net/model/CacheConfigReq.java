/*
 * Request body for getAllCacheConfig; the device snapshot is serialised under the JSON name
 * context.
 */
package com.tools.cache.net.model;

import com.alibaba.fastjson.annotation.JSONField;

public class CacheConfigReq extends CacheModel {
    public String appID;
    public String busiVersion;
    public String companyID;
    @JSONField(name = "context")
    public PhoneModel phoneModel;
}
