/*
 * Methods a WebView page can call on the native side to check and read cached staff and department
 * data. Each takes strings and, except the data query, returns a string, so values cross the
 * JavaScript bridge as text.
 */
package com.lanvedor.business.h5;

import android.webkit.JavascriptInterface;

/**
 * H5调用员工信息与机构信息的相关缓存更新接口
 */
public interface IH5Cache {

    /**
     * 查询缓存状态是否有效
     */
    @JavascriptInterface
    String h5RetriveCacheStatusFromTableByCacheKeyAndSubKey(String tableName, String cacheKey, String subKey);

    /**
     * Row and column values arrive as single strings; their format is defined by the implementing
     * class.
     */
    @JavascriptInterface
    String h5AddSingleDataByColumnsToTableOfCacheKey(String rowValue, String columns, String tableName, String cacheKey);

    @JavascriptInterface
    String h5ModifySingleDataByColumnsToTableOfCacheKey(String rowValue, String columns, String tableName, String cacheKey);

    @JavascriptInterface
    String h5RemoveSingleDataByKeyIDFromTableOfCacheKey(String keyid, String tableName, String cacheKey);

    /**
     * keyidList carries several keys in one string, unlike keyid in the single-row removal.
     */
    @JavascriptInterface
    String h5RemoveDataByKeyIDsFromTableOfCacheKey(String keyidList, String tableName, String cacheKey);


    /**
     *
     * @param tableName
     * @param cacheKey
     * @param subKey
     * @param sqlid 目前定义了2种查询
     * @param arguments
     *
     *   QUERY_ARCHITECTURE
     *   QUERY_DEPARTMENT
     *
     */
    @JavascriptInterface
    void h5RetriveDataFromTableByCacheKeyAndSubKeyUseSQLWithArgumentsInArray(String tableName, String cacheKey, String subKey, String sqlid, String arguments);
}
