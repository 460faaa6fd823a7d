/*
 * Reports whether a background cache job finished or threw.
 */
package com.lanvedor.business.cache.Internal.network.asy;

public interface CacheCallback {
    /**
     * 成功回调
     */
    void onSuccess();
    /**
     * 错误回调
     */
    void onError(Exception e);
}
