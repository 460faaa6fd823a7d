/*
 * Runs the download loop for one cache item on a pool thread. Each pass checks the network,
 * sleeps, builds a request describing the item's sub-keys per table and posts it. The reply's rows
 * are written into business tables, and per-sub-key progress is recorded through the cache
 * strategy. The constructor marks the item as in use (state 1). setCacheItemStatus is the only
 * place that clears that mark, schedules the item's next priority time and ends the loop.
 * mRequestCount, the batch number and the two first-page maps tie the pages of one batch together.
 */
package com.tools.cache.net.manage;

import com.alibaba.fastjson.JSON;
import com.tools.cache.config.CacheConfig;
import com.tools.cache.db.model.AppCacheItem;
import com.tools.cache.db.model.AppCacheItemStatus;
import com.tools.cache.db.tablemanager.IDBInnerCacheStrategy;
import com.tools.cache.db.tablemanager.IDBInnerData;
import com.tools.cache.db.tablemanager.Impl.DBInnerDataImpl;
import com.tools.cache.net.callback.IDispatchResponse;
import com.tools.cache.net.model.AppBaseInfo;
import com.tools.cache.net.model.BaseReqParam;
import com.tools.cache.net.model.MCacheArg;
import com.tools.cache.net.model.MCacheData;
import com.tools.cache.net.model.MCacheItemArg;
import com.tools.cache.net.model.MCacheItemResult;
import com.tools.cache.net.model.MCacheResult;
import com.tools.cache.net.model.MCacheStatus;
import com.tools.cache.net.model.MTableCacheData;
import com.tools.cache.net.model.PhoneModel;
import com.tools.cache.net.request.CacheRequest;
import com.tools.cache.net.request.IGenerateBaseParam;
import com.tools.common.BaseApplication;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.DeviceUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

/**
 * 数据处理
 * 
 */
public class CacheDataTask implements Runnable {
    /**
     * Loop flag for run: true keeps the task polling, and only setCacheItemStatus sets it to
     * false.
     */
    private boolean mIsEnd = true;
    /**
     * 1-based page index within the current batch, sent as curRequestIndex; it only grows when a
     * reply leaves some sub-key unfinished, and value 1 triggers the first-page bookkeeping.
     */
    private int mRequestCount = 1;
    /**
     * Account the cached rows belong to, and extra data passed through unchanged as
     * requestExtraData.
     */
    private String mAccountId, mRequestParam;
    /**
     * Delay in ms before each request: 0 means the 500 ms default, and after an unfinished page it
     * holds the server's nextRequestSpan.
     */
    private long mSleepTime = 0L;
    // 第一次删除标志<key,value>:<CacheKey+CacheSubKey+TableName,是否属于第一次删除表>
    private HashMap<String, Boolean> mFirstDeleteMap;
    // 第一次请求的全数据更新签名key
    private HashMap<String, String> mFullUpdateSign;
    // 批次号
    private String mReqeustBatchNo;

    /**
     * Wraps the serialized MCacheArg into the final request envelope in generateParam.
     */
    private IGenerateBaseParam mGenerateBaseParam;
    private AppCacheItem appCacheItem;// 实体对象
    private IDBInnerCacheStrategy mDbInnerCacheStrategy;// 数据缓存策略
    /**
     * Reset to 0 by any non-null parsed reply and shared by the null-reply and onFail paths.
     */
    private int mFailDownCount = 0; // 连续两次请求失败则熔断
    /**
     * Reset to 0 by any reply whose returnType is nonzero.
     */
    private int mBackNullCount = 0; // 连续两次返回为空则停止
    /**
     * Refreshed on every pass from the connectivity check; a request is sent only while it is
     * true.
     */
    private boolean mIsNetworkNormal = true;

    /**
     * Rejects a null item before touching the strategy, then locks the item with used state 1
     * until setCacheItemStatus writes 0.
     */
    public CacheDataTask(String accountId, String requestParam, AppCacheItem cacheItem,
            IGenerateBaseParam generateBaseParam, IDBInnerCacheStrategy dbInnerCacheStrategy) {
        if (cacheItem == null) {
            throw new NullPointerException("cache item can't be null");
        }
        mFirstDeleteMap = new HashMap<String, Boolean>();
        mFullUpdateSign = new HashMap<String, String>();

        mAccountId = accountId;
        mRequestParam = requestParam;
        mGenerateBaseParam = generateBaseParam;
        appCacheItem = cacheItem;
        mDbInnerCacheStrategy = dbInnerCacheStrategy;
        // 锁定
        mDbInnerCacheStrategy.updateCacheItemUsedState(accountId, appCacheItem.cacheKey, 1);
    }
    
    @Override
    public void run() {
        // Interrupts during either sleep are printed and swallowed, so the loop only ends through
        // setCacheItemStatus.
        while (mIsEnd) {
            LogUtils.i("CacheCompont:" + Thread.currentThread().getName(), "任务开始执行");
            // While offline the pass waits 10 s, still sleeps mSleepTime afterwards and skips the
            // request, so one offline pass takes about 10.5 s with the default delay.
            if (!NetworkRequest.isNetworkConnected()) {
                mIsNetworkNormal = false;
                try {
                    Thread.sleep(10 * 1000); // 网络不可达
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                mIsNetworkNormal = true;
            }
            // 默认0.5s收一次
            if (mSleepTime == 0) {
                mSleepTime = 500L;
            }
            try {
                Thread.sleep(mSleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mIsNetworkNormal) {
                getTableData();
            }
        }
    }

    /**
     * Posts the result of generateParam to the getCacheData endpoint; the callback either counts a
     * failure or passes the parsed MCacheResult to handleData.
     */
    private void getTableData() {
        new CacheRequest().sendRequest(CacheConfig.ROOT_URL + "?getCacheData", JSON.toJSONString(generateParam()),
                new IDispatchResponse() {
                    
                    @Override
                    public void onSuccess(String response) {
                        try {
                            MCacheResult result = null;
                            result = JSON.parseObject(response, MCacheResult.class);
                            if (result != null) {
                                mFailDownCount = 0;
                                handleData(result);
                            } else {
                                // First null result only raises the counter 0→1; a second
                                // consecutive one sees 1 and releases the item.
                                if (mFailDownCount >= 1) {
                                    LogUtils.d("CacheCompont:" + Thread.currentThread().getName() + ":",
                                            "失败两次，已熔断");
                                    setCacheItemStatus();
                                }
                                mFailDownCount++;
                            }
                        } catch (Exception e) {
                            // Any parse or handleData exception releases the item at once instead
                            // of waiting for a second failure.
                            e.printStackTrace();
                            LogUtils.i("CacheCompont:" + Thread.currentThread().getName() + ":", "Cache数据处理异常");
                            setCacheItemStatus();
                        }
                    }
                    
                    @Override
                    public void onFail(String error) {
                        // Same two-strike rule as a null result, on the same counter, so a null
                        // result followed by a transport failure also ends the task.
                        if (mFailDownCount >= 1) {
                            LogUtils.d("CacheCompont:" + Thread.currentThread().getName() + ":",
                                    "失败两次，已熔断");
                            setCacheItemStatus();
                        }
                        mFailDownCount++;
                    }
                });
    }
    
    /**
     * A returnType of 0 counts as an empty reply; otherwise itemResult decides between stopping,
     * marking all sub-keys finished, or writing table data and scheduling the next page.
     */
    private void handleData(MCacheResult result) {
        // Example: two consecutive returnType 0 replies; the first raises mBackNullCount 0→1, and
        // the second sees 1 and releases the item.
        if (result.returnType == 0) {
            if (mBackNullCount >= 1) {
                LogUtils.d("CacheCompont:" + Thread.currentThread().getName() + ":",
                        "两次空返回，已熔断");
                setCacheItemStatus();
            }
            mBackNullCount++;
        } else {
            mBackNullCount = 0;
            MCacheItemResult itemResult = result.itemResult;
            // Every stored sub-key of this item is marked invalid before release, so later
            // requests report isValid false for them.
            if (itemResult.returnType == 0 || itemResult.signNotCache) { // 无请求参数或者终止
                ArrayList<AppCacheItemStatus> lists = (ArrayList<AppCacheItemStatus>) mDbInnerCacheStrategy.getSubCacheItem(mAccountId, appCacheItem.cacheKey);
                for (AppCacheItemStatus item : lists) {
                    mDbInnerCacheStrategy.updateIsValidState(mAccountId, appCacheItem.cacheKey, item.CacheSubKey, false);
                }
                setCacheItemStatus();
                return;
            }
            ArrayList<MTableCacheData> tableCacheDatas = itemResult.tableData;
            if (tableCacheDatas != null) {
                int size = tableCacheDatas.size();
                // Stays true only if every non-deleted sub-key in every table reports isEnd;
                // deleted sub-keys skip the check, and an empty list finishes the batch.
                boolean isEnd = true;
                for (int i = 0; i < size; i++) {
                    MTableCacheData tableCacheData = tableCacheDatas.get(i);
                    // Only written on the first page of a batch.
                    if (mRequestCount == 1) {
                        // 更新全部子key返回标识
                        mDbInnerCacheStrategy.updateAllSubKeyReturnStatus(mAccountId, tableCacheData.tableName, tableCacheData.isAllSubKeyReturn);
                    }
                    // 获取子key集合
                    Set<String> subKeySet = tableCacheData.subKeyData.keySet(); 
                    Iterator<String> iterator = subKeySet.iterator();
                    String key;
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        MCacheData cacheData = tableCacheData.subKeyData.get(key);
                        // A deleted sub-key loses its status row and its table rows and gets no
                        // new status, so it drops out of later requests.
                        if (cacheData.isSubKeyDelete) { // 子key删除标识
                            // 缓存子项key
                            String keyId = itemResult.cacheKey + key + tableCacheData.tableName;
                            // 删除子key数据列表
                            mDbInnerCacheStrategy.deleteSubCacheItem(mAccountId, keyId);
                            mDbInnerCacheStrategy.deleteSubKeyData(mAccountId, tableCacheData.tableName, key);
                            continue;
                        }
                        // 判断子key是否需要删除数据，若不是子key删除则不会进入
                        if (cacheData.isNeedDelete) {
                            // 置空断点
                            mDbInnerCacheStrategy.updateBreakPoint(mAccountId, tableCacheData.tableName,
                                    appCacheItem.cacheKey, key, "");
                            // 删除子key数据
                            mDbInnerCacheStrategy.deleteSubKeyData(mAccountId, tableCacheData.tableName, key);
                        }
                        // Status row stored for this sub-key, carrying the server's breakpoint,
                        // finish flags, busiTime and signature.
                        AppCacheItemStatus cacheItem = new AppCacheItemStatus();
                        cacheItem.TableName = tableCacheData.tableName;
                        cacheItem.CacheKey = itemResult.cacheKey;
                        cacheItem.IsDelete = cacheData.isSubKeyDelete; // 标识是否删除子key所在表的整个数据
                        cacheItem.IsFinish = cacheData.isEnd;
                        cacheItem.IsValid = true;
                        cacheItem.CacheSubKey = key;
                        cacheItem.IsConfigValid = 1; // 配置可用
                        cacheItem.busiTime = cacheData.busiTime;
                        cacheItem.clientExSign =cacheData.clientExSign;
                        // IsFirstFinish is only ever set to 1 here; one unfinished sub-key clears
                        // the batch-wide isEnd.
                        if (cacheData.isEnd) {
                            cacheItem.IsFirstFinish = 1;
                        } else {
                            isEnd = false;
                        }
                        cacheItem.BreakPoint = cacheData.breakPoint;
                        cacheItem.MaxDataSize = cacheData.maxDataSize;
                        cacheItem.ModifyTime = System.currentTimeMillis();
                        // First page only: stores the delete flag and full-update signature under
                        // keyId = cacheKey + subKey + tableName (e.g. "A" + "s1" + "T" gives
                        // "As1T"). generateParam rebuilds the same key to send them back on later
                        // pages.
                        if (mRequestCount == 1) {
                            // 缓存子项key
                            String keyId = itemResult.cacheKey + key + tableCacheData.tableName;
                            // 存放每个key的删除标识
                            mFirstDeleteMap.put(keyId, cacheData.isNeedDelete);
                            // 存放全数据更新签名key
                            mFullUpdateSign.put(keyId, cacheData.fullUpdateSign);
                        }
                        // A new DBInnerDataImpl per sub-key writes updateData into the named
                        // table; the status row is updated only when that write reports success.
                        IDBInnerData idbInnerData = new DBInnerDataImpl();
                        // 往业务表灌数据
                        boolean datahandle = idbInnerData.sinkData(tableCacheData.tableName, mAccountId,
                                tableCacheData.tableColumns, cacheData.updateData);
                        if (datahandle) {
                            // 处理子key数据列表
                            mDbInnerCacheStrategy.updateSubCacheItem(mAccountId, cacheItem);
                        }

                    }
                }
                // All sub-keys finished: the finish time is recorded and the item released.
                // Otherwise, for example, nextRequestSpan 2000 makes the next pass sleep 2 s and
                // send curRequestIndex 2 with the same batch number.
                if (isEnd) {
                    mDbInnerCacheStrategy.setValidFinishTime(mAccountId, appCacheItem.cacheKey,
                            System.currentTimeMillis());
                    setCacheItemStatus();
                } else {
                    mRequestCount++;
                    mSleepTime = result.nextRequestSpan;
                }
            } else { // 其他子key表并无更新数据，将表设置为结束状态
            	// Every stored sub-key of the item is flagged finished before the item is
            	// released.
            	ArrayList<AppCacheItemStatus> lists = (ArrayList<AppCacheItemStatus>) mDbInnerCacheStrategy.getSubCacheItem(mAccountId, appCacheItem.cacheKey);
            	for(AppCacheItemStatus item : lists) {
            		mDbInnerCacheStrategy.updateIsFinishState(mAccountId, appCacheItem.cacheKey, item.CacheSubKey, true);
            	}
                setCacheItemStatus();
            }
        }
    }

    /**
     * 设置缓存项锁定状态和优先级执行时间
     */
    private void setCacheItemStatus() {
        // Unlocks the item and sets its next priority time defaultUpdateSpan seconds ahead (a span
        // of 300 gives now + 300000 ms); the loop stops after the current pass.
        mDbInnerCacheStrategy.updateCacheItemUsedState(mAccountId, appCacheItem.cacheKey, 0);
        mDbInnerCacheStrategy.updateCacheItemPriorityTime(mAccountId, appCacheItem.cacheKey,
                System.currentTimeMillis() + appCacheItem.defaultUpdateSpan * 1000);
        mIsEnd = false;
    }
     
    /**
     * Builds the request body from this item's stored sub-key status: app version, device context
     * and token, page index, batch number, and per table a map from sub-key to MCacheStatus. Any
     * exception is logged and null is returned.
     */
    private BaseReqParam generateParam() {
        BaseReqParam reqParam = null;
        try {
            ArrayList<AppCacheItemStatus> subCacheItemLists = (ArrayList<AppCacheItemStatus>) mDbInnerCacheStrategy.getSubCacheItem(mAccountId, appCacheItem.cacheKey);
            MCacheArg requestModel = new MCacheArg();
            String version = PackageUtils.getVersionName(BaseApplication.getInstance());
            if (version.indexOf("-") != -1) {
                version = version.substring(0, version.indexOf("-"));
            }
            String[] versionArray = version.split("\\.");
            if (versionArray.length == 4) {
                requestModel.busiVersion = "000" + versionArray[0] + ".000" + versionArray[1] + ".000"
                        + versionArray[2] + ".000" + versionArray[3];
            }
            requestModel.context = PhoneModel.getPhoneModel(BaseApplication.getInstance());
            AppBaseInfo baseInfo = new AppBaseInfo();
            baseInfo.deviceToken = DeviceUtil.getDeviceUniqueID(BaseApplication.getInstance());
            requestModel.baseInfo = baseInfo;
            MCacheItemArg cacheItem = new MCacheItemArg();
            cacheItem.cacheKey = appCacheItem.cacheKey;
            cacheItem.requestExtraData = mRequestParam;
            cacheItem.curRequestIndex = mRequestCount;
            // A fresh upper-case UUID starts each batch, and later pages reuse it.
            if (mRequestCount == 1) {
                mReqeustBatchNo = UUID.randomUUID().toString().toUpperCase();
            }
            cacheItem.requestBatchNo = mReqeustBatchNo;
            HashMap<String, HashMap<String, MCacheStatus>> map = new HashMap<String, HashMap<String, MCacheStatus>>();
            // Outer loop over the item's tables, inner loop over all stored sub-keys, so every
            // table gets a map even when none of its sub-keys qualify.
            ArrayList<String> tableNameLists = (ArrayList<String>) mDbInnerCacheStrategy.getAllCacheItemTable(mAccountId, appCacheItem.cacheKey);
            int len = tableNameLists.size();
            int size = subCacheItemLists.size();
            String tableName;
            AppCacheItemStatus subItem;
            for (int j = 0; j < len; j++) {
                tableName = tableNameLists.get(j);
                HashMap<String, MCacheStatus> cacheStatus = new HashMap<String, MCacheStatus>();
                for (int i = 0; i < size; i++) {
                    subItem = subCacheItemLists.get(i);
                    if (tableName.equals(subItem.TableName)) {
                        MCacheStatus status = new MCacheStatus();
                        status.breakPoint = subItem.BreakPoint;
                        String keyId = appCacheItem.cacheKey + subItem.CacheSubKey + subItem.TableName;
                        // The saved flag and signature are sent only after page 1; page 1, or a
                        // keyId not seen there, sends false and "".
                        if (mFirstDeleteMap.containsKey(keyId) && mRequestCount != 1) {
                            Boolean isFirstDeleted = mFirstDeleteMap.get(keyId);
                            status.isFirstDeleted = isFirstDeleted == null ? false : isFirstDeleted;
                        } else {
                            status.isFirstDeleted = false;
                        }
                        if (mFullUpdateSign.containsKey(keyId) && mRequestCount != 1) {
                            String fullUpdateSign = mFullUpdateSign.get(keyId);
                            status.fullUpdateSign = fullUpdateSign == null ? "" : fullUpdateSign;
                        } else {
                            status.fullUpdateSign = "";
                        }
                        status.validateSign = subItem.CheckSign;
                        status.isValid = subItem.IsValid;
                        status.busiTime = subItem.busiTime;
                        status.clientExSign = DeviceUtil.getDeviceUniqueID(BaseApplication.getInstance());
                        // Page 1 reports every sub-key, later pages only unfinished ones; with s1
                        // finished and s2 not, page 2 sends only s2.
                        if (mRequestCount == 1 || !subItem.IsFinish) {
                            cacheStatus.put(subItem.CacheSubKey, status);
                        }
                    }
                }
                map.put(tableName, cacheStatus);
            }
            cacheItem.cacheStatus = map;
            requestModel.cacheItem = cacheItem;
            // The supplied generator wraps the serialized argument under the getCacheData method
            // name.
            reqParam = mGenerateBaseParam.generateParam(BaseApplication.getInstance(), "getCacheData", JSON.toJSONString(requestModel));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("CacheCompont:" + Thread.currentThread().getName() + ":", "参数获取异常");
        }
        return reqParam;
    }
}
