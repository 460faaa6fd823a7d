/*
 * Entry point of the per-account cache. initCache records the account as the current database name
 * in shared preferences, has DBInnerTableOpImpl check that account's database, then starts a
 * SyncCacheItem thread. closeCache stops the running CacheManage, if there is one, and closes
 * every open database through DBConnector. The two check methods read AppCacheItemStatus rows by
 * cache key plus either a sub key or a table name, and pass them to isComplete, so a check answers
 * true only when matching rows exist.
 */
package com.tools.cache;

import com.tools.cache.db.connect.DBConnector;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.cache.db.model.AppCacheItemStatus;
import com.tools.cache.db.tablemanager.Impl.DBInnerTableOpImpl;
import com.tools.cache.net.manage.CacheManage;
import com.tools.cache.net.manage.SyncCacheItem;
import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;

import java.util.List;

/**
 * 缓存组件入口：按账号建库，从服务端同步缓存配置和数据，查询缓存是否可用
 */
public class CacheCompont {

    /**
     * Starts caching for the account: its database becomes the current one ("DatabaseName"), the
     * management tables are made, and the config sync starts in the background; it starts the data
     * sync when it is done.
     *
     * @param requestParam extra data sent with every cache data request
     */
    public static void initCache(String accountId, String requestParam) {
        // Stored first, so the preference already names this account when the database check and
        // the sync thread start below.
        SPUtils.put(BaseApplication.getContext(), "DatabaseName", accountId);
        new DBInnerTableOpImpl().checkDataBase(accountId);
        new SyncCacheItem(accountId, requestParam).start();
    }

    /**
     * Stops the data sync and closes the cache databases.
     */
    public static void closeCache() {
        // getInstance is checked for null first, so closing before any sync exists skips the stop;
        // the databases are closed either way.
        if (CacheManage.getInstance() != null) {
            CacheManage.getInstance().stop();
        }
        // Every helper is closed and forgotten, so a later query opens its database file again
        // from scratch.
        DBConnector.closeAll();
    }

    /**
     * True when the cache holds the sub key's data: it has status rows, all valid and finished.
     */
    public static boolean isSubCacheItemValid(String cacheKey, String subKey) {
        return isComplete(CacheDataSupport.find(AppCacheItemStatus.class, "CacheKey = ? and CacheSubKey = ?",
                new String[]{cacheKey, subKey}));
    }

    /**
     * True when the cache holds the whole table of the cache item: it has status rows, all valid
     * and finished.
     */
    public static boolean checkDataIntegrity(String cacheKey, String tableName) {
        return isComplete(CacheDataSupport.find(AppCacheItemStatus.class, "CacheKey = ? and TableName = ?",
                new String[]{cacheKey, tableName}));
    }

    /**
     * Shared by both checks. An empty list means nothing is recorded and gives false; otherwise
     * any one row that is not valid or not finished gives false. Example: rows (valid, finished)
     * and (valid, not finished) give false.
     */
    private static boolean isComplete(List<AppCacheItemStatus> statusList) {
        if (statusList.isEmpty()) {
            return false;
        }
        for (AppCacheItemStatus status : statusList) {
            if (!status.IsValid || !status.IsFinish) {
                return false;
            }
        }
        return true;
    }
}
