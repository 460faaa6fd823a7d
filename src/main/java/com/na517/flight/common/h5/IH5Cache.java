/*
 * Lists the cache operations that the WebView page may call, each marked @JavascriptInterface.
 * Most return a string result directly. The data lookup returns nothing because H5CacheImpl
 * delivers its result later through the page's notifyData function.
 */
package com.na517.flight.common.h5;

import android.webkit.JavascriptInterface;

public interface IH5Cache {

    @JavascriptInterface
    String h5RetriveCacheStatusFromTableByCacheKeyAndSubKey(String tableName, String cacheKey, String subKey);

    @JavascriptInterface
    void h5RetriveDataFromTableByCacheKeyAndSubKeyUseSQLWithArgumentsInArray(String tableName, String cacheKey, String subKey, String sqlid, String arguments);

    @JavascriptInterface
    String h5AddSingleDataByColumnsToTableOfCacheKey(String rowValue, String columns, String tableName, String cacheKey);

    @JavascriptInterface
    String h5ModifySingleDataByColumnsToTableOfCacheKey(String rowValue, String columns, String tableName, String cacheKey);

    @JavascriptInterface
    String h5RemoveSingleDataByKeyIDFromTableOfCacheKey(String keyid, String tableName, String cacheKey);

    @JavascriptInterface
    String h5RemoveDataByKeyIDsFromTableOfCacheKey(String keyidList, String tableName, String cacheKey);

}
