package com.lanvedor.business.cache.Internal.network.service;

import android.content.Context;

/**
 * 网络处理的总策略
 */
public interface ServiceStrategy {

    /**
     * 启动网络处理
     * @param context 应用上下文
     */

    public void start(Context context);
}
