/*
 * Keeps one static manager that owns at most one dispatch thread. initManage replaces the instance
 * with new settings, and start stops any running dispatcher before launching a new one with a
 * fresh cache strategy. stop quits it. The thread count is clamped before it reaches the
 * dispatcher.
 */
package com.tools.cache.net.manage;

import com.tools.cache.db.tablemanager.IDBInnerCacheStrategy;
import com.tools.cache.db.tablemanager.Impl.DBInnerCacheStrategyImpl;
import com.tools.cache.net.request.IGenerateBaseParam;

import java.util.Random;

/**
 * 调度管理类
 * 
 */
public class CacheManage {
    /**
     * Pool size used when 0 is passed.
     */
    private static final int BLOCK_THREAD_NUM = 2;
    private int mBlockThreadNum;
    /**
     * Null until initManage is first called; getInstance never creates it.
     */
    private static CacheManage mInstance;
    private String mAccountId, mRequestParam;
    private IGenerateBaseParam mGenerateBaseParam;
    private DbCacheItemDispatch mCacheItemDispatch;

    public static CacheManage getInstance() {
        return mInstance;
    }
    
    public static CacheManage initManage(String accountId, String requestParam, int blockThreadNum, IGenerateBaseParam generateBaseParam) {
        mInstance = new CacheManage(accountId, requestParam, blockThreadNum, generateBaseParam);
        return mInstance;
    }
    
    /**
     * @param requestParam 请求参数
     */
    private CacheManage(String accountId, String requestParam, int blockThreadNum, IGenerateBaseParam generateBaseParam) {
        // 0 becomes 2, values above 3 become 3, and other values are kept as given; e.g. 5 → 3.
        if (blockThreadNum == 0) {
            mBlockThreadNum = BLOCK_THREAD_NUM;
        } else if (blockThreadNum > 3) {
            mBlockThreadNum = 3;
        } else {
            mBlockThreadNum = blockThreadNum;
        }
        mAccountId = accountId;
        mRequestParam = requestParam;
        mGenerateBaseParam = generateBaseParam;
    }
    
    /**
     * Calling start again replaces the dispatcher rather than adding one; stop runs before the
     * null check, so a start that throws has still stopped the old thread.
     */
    public void start() {
        stop();

        if (mGenerateBaseParam == null) {
            throw new NullPointerException("param info can't be null");
        }
        IDBInnerCacheStrategy mDbInnerCacheStrategy = new DBInnerCacheStrategyImpl();
        mCacheItemDispatch = new DbCacheItemDispatch(mAccountId, mRequestParam, mBlockThreadNum, mGenerateBaseParam, mDbInnerCacheStrategy);
        // The random suffix runs from 0 to 99, so two dispatchers can share a name.
        mCacheItemDispatch.setName("调度线程：" + mAccountId + "-" + new Random().nextInt(100));
        mCacheItemDispatch.start();
    }

    public void stop() {
        if (mCacheItemDispatch != null) {
            mCacheItemDispatch.quit();
            mCacheItemDispatch = null;
        }
    }
}
