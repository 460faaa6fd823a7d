/*
 * Background thread that repeatedly loads all cache items of an account, sorts them with
 * TimeComparator and queues one CacheDataTask per item on a fixed pool. It then waits 10 s before
 * the next round. Each task locks its item in its constructor, on this thread, before it is
 * queued. quit sets the stop flag, shuts the pool down and interrupts this thread. The loop also
 * ends when the app's package name differs from a fixed value.
 */
package com.tools.cache.net.manage;

import com.tools.cache.db.model.AppCacheItem;
import com.tools.cache.db.tablemanager.IDBInnerCacheStrategy;
import com.tools.cache.net.request.IGenerateBaseParam;
import com.tools.cache.util.TimeComparator;
import com.tools.common.BaseApplication;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 调度线程
 * 
 */
public class DbCacheItemDispatch extends Thread {
    private static final int KEEP_ALIVE = 2;
    /**
     * Pool size used when 0 is passed.
     */
    private final int BLOCK_NUM = 3;
    private int mPoolNum; // 线程池的线程数
    /**
     * Checked at the top of each round; set by quit or by the package check.
     */
    private boolean mQuit = false;
    private String mAccountId, mRequestParam;
    private IGenerateBaseParam mGenerateBaseParam;
    private TimeComparator mTimeComparator;
    private IDBInnerCacheStrategy mDbInnerCacheStrategy; // 数据策略实例
    private ThreadPoolExecutor mPoolExecutor;

    /**
     * 
     * @param accountId 业务账号id
     * @param requestParam 请求参数
     * @param threadPoolNum 线程池的线程数
     * @param generateBaseParam 信息提供
     * @param dbInnerCacheStrategy 数据策略
     */
    public DbCacheItemDispatch(String accountId, String requestParam, int threadPoolNum,
            IGenerateBaseParam generateBaseParam, IDBInnerCacheStrategy dbInnerCacheStrategy) {
        mAccountId = accountId;
        mRequestParam = requestParam;
        mPoolNum = threadPoolNum;
        if (threadPoolNum == 0) {
            mPoolNum = BLOCK_NUM;
        }
        mTimeComparator = new TimeComparator();
        mDbInnerCacheStrategy = dbInnerCacheStrategy;
        mGenerateBaseParam = generateBaseParam;
        // Core and maximum sizes are equal and the queue is unbounded, so tasks beyond mPoolNum
        // wait instead of being rejected.
        mPoolExecutor = new ThreadPoolExecutor(mPoolNum, mPoolNum, KEEP_ALIVE, TimeUnit.SECONDS, 
                new LinkedBlockingQueue<Runnable>(), new CustomThreadFactory(mAccountId));
    }
    
    /**
     * 调度缓存数据项
     */
    @Override
    public void run() {
        while (!mQuit) {
            if (!"com.na517.lanvedor"
                    .equals(PackageUtils.getPackageName(BaseApplication.getContext()))) {
                mQuit = true;
                break;
            }
            try {
                ArrayList<AppCacheItem> cacheItemLists = (ArrayList<AppCacheItem>) mDbInnerCacheStrategy.getAllCacheItems(mAccountId);
                // A null list skips the 10 s pause, so the loop queries again immediately.
                if (cacheItemLists != null) {
                    Collections.sort(cacheItemLists, mTimeComparator);
                    int size = cacheItemLists.size();
                    for (int i = 0; i < size; i++) {
                        // Every round queues a task for each returned item, whatever earlier tasks
                        // are still doing.
                        CacheDataTask task = new CacheDataTask(mAccountId, mRequestParam, cacheItemLists.get(i), mGenerateBaseParam, mDbInnerCacheStrategy);
                        mPoolExecutor.execute(task);
                    }
                    // An interrupt from quit ends this sleep with a caught exception, after which
                    // mQuit stops the loop.
                    Thread.sleep(10000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public void quit() {
        mQuit = true;
        // shutdownNow interrupts running tasks and removes queued ones; the following interrupt
        // wakes this thread from its sleep.
        mPoolExecutor.shutdownNow();
        LogUtils.i("CacheCompont:" + Thread.currentThread().getName() + ":", "关闭调度线程和线程池");
        if (!isInterrupted()) {
            interrupt();
        }
    }
}
