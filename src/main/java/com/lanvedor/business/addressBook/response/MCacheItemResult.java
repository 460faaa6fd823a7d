/*
 * Cache lookup result: an int return type plus payloads keyed by string.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;
import java.util.Map;

/**
 * <p>
 * 类描述: 差旅申请下拉列表api缓存返回结果
 */
public class MCacheItemResult implements Serializable {
    public int returnType;
    //业务缓存返回结果map。key（string） value(MCacheData）
    public Map<String,MCacheData> busiRerurn;
}
