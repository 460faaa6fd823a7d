/*
 * Aggregate cache response: overall return type, next request span, and per-item results.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 类描述: 差旅申请下拉列表api缓存返回结果
 */
public class MCacheResult implements Serializable {
    public int totalReturnType;
    public int totalnextRequestSpan;
    public List<MCacheItemResult> cacheItemResultList;
}
