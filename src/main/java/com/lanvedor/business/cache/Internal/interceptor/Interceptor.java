package com.lanvedor.business.cache.Internal.interceptor;

/**
 * 拦截器接口
 *
 * @param <T>
 */
public interface Interceptor<T> {

    /**
     * 拦截器，调用
     *
     * @return 结果
     */
    T intercept(T oldDisposeData);

}
