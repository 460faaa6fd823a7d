/*
 * Fetch state for a cache request: whether to ask for all data, a sign disable flag, the last
 * break point and a validation sign.
 */
package com.lanvedor.business.addressBook.requst;

import com.lanvedor.business.cache.Internal.network.request.BaseModel;

public class MCacheFetchStatus extends BaseModel {
    public boolean isAllRequest;//是否请求全量数据
    public boolean isSignDisable;
    public String lastBreakPoint;//上次请求断点
    public String validateSign;
}
