/*
 * Fetches the cache configuration list from the server and saves it to the local cache
 * configuration table. It then starts one ServiceStrategy per entry by loading the class named in
 * AndroidClassName through reflection. The context is held weakly, so if it has been collected
 * before requestData runs, no request is sent. Loading and starting each strategy happens in its
 * own try block, so one bad entry does not stop the rest.
 */
package com.lanvedor.business.cache.Internal.network.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.addressBook.requst.CacheConfigRequestParameter;
import com.lanvedor.business.addressBook.response.CacheItem;
import com.lanvedor.business.cache.Internal.database.DatabaseUtils;
import com.lanvedor.business.cache.Internal.network.service.ServiceStrategy;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 企业缓存的配置文件
 */

public class CacheConfigNetworkUtil implements Request<CacheConfigRequestParameter> {

    private WeakReference<Context> mContextWr = null;

    public CacheConfigNetworkUtil(Context context) {
        this.mContextWr = new WeakReference<Context>(context);
    }


    @Override
    public void requestData(final CacheConfigRequestParameter cacheConfigRequestParameter) {
        if (mContextWr.get() != null) {
            NetWorkUtils.start(mContextWr.get(), UrlUserPath.USER_ROOT_PATH, "getCompDepInfoAndContact", cacheConfigRequestParameter, new ResponseCallback() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(String result) {
                    // A null or empty list stores nothing and starts no strategy.
                    List<CacheItem> cacheItemList = JSON.parseArray(result, CacheItem.class);
                    if (cacheItemList != null && !cacheItemList.isEmpty()) {
                        DatabaseUtils.getInstance().updateCacheConfig(cacheItemList);
                        for (CacheItem cacheItem : cacheItemList) {
                            performLaunchNetworkService(mContextWr.get(), cacheItem.AndroidClassName, cacheItem.CacheKey);
                        }
                    }
                }

                @Override
                public void onError(ErrorInfo errorInfo) {

                }
            });
        }
    }

    private void performLaunchNetworkService(Context context, String strategyName, String cacheKey) {
        try {
            ClassLoader loader = context.getClassLoader();
            Class<?> strategyClass = loader.loadClass(strategyName);
            // Classes that are not ServiceStrategy implementations are skipped without an error.
            if (!ServiceStrategy.class.isAssignableFrom(strategyClass)) {
                return;
            }
            // newInstance needs an accessible no-argument constructor; any failure here, or a null
            // context from the weak reference, ends up in the catch and is only printed.
            ServiceStrategy strategy = (ServiceStrategy) strategyClass.newInstance();
            strategy.start(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
