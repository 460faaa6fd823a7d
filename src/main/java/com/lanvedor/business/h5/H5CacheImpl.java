/*
 * Exposes cache operations to JavaScript running in a WebView. The status check answers
 * synchronously with a JSON string. The data query is wrapped in a Runnable and queued on a
 * Dispatch. That Runnable chooses a query class by sqlid, runs it against CacheDataSupport, and
 * reports through a QueryCallback. The callback posts back to the WebView and calls the page's
 * notifyData function with a JSON QueryResult. The add, modify and remove methods return null.
 */
package com.lanvedor.business.h5;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.h5.model.CacheResult;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.IdentyCardTable;
import com.na517.selectpassenger.model.StaffTable;
import com.tools.cache.db.asy.Dispatch;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.cache.db.model.AppCacheItemStatus;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class H5CacheImpl implements IH5Cache {

    /**
     * The sqlid values are matched exactly with equals, so case and spelling must be identical.
     */
    private static final String QUERY_ARCHITECTURE = "Architecture";
    private static final String QUERY_DEPARTMENT = "Department";

    private WebView mWebView;
    /**
     * Queue that receives each data-query Runnable; the result reaches the page later through
     * notifyData, not as a return value.
     */
    private Dispatch mDispatch;
    public H5CacheImpl(WebView webView) {
        mWebView = webView;
        mDispatch = new Dispatch();
    }

    @Override
    @JavascriptInterface
    public String h5RetriveCacheStatusFromTableByCacheKeyAndSubKey(String tableName, String cacheKey, String subKey) {
        // Bind arguments follow the placeholder order: cacheKey, then subKey, then tableName.
        List<AppCacheItemStatus> cacheItemList = CacheDataSupport.find(AppCacheItemStatus.class,  "CacheKey = ? and CacheSubKey = ? and TableName = ?", new String[]{ cacheKey, subKey, tableName });
        CacheResult cacheRest = new CacheResult();
        // Only the first matching row is read; with no rows, result keeps its default of false.
        if (cacheItemList != null && !cacheItemList.isEmpty()) {
            AppCacheItemStatus cacheItem =  cacheItemList.get(0);
            // Both flags must agree. For example, IsValid true with IsConfigValid 0 gives false,
            // and IsValid true with IsConfigValid 1 gives true.
            cacheRest.result = cacheItem.IsValid && cacheItem.IsConfigValid == 1;
        }
        return JSON.toJSONString(cacheRest);
    }

    @Override
    public String h5RemoveDataByKeyIDsFromTableOfCacheKey(String keyidList, String tableName, String cacheKey) {
        return null;
    }


    @Override
    @JavascriptInterface
    public void h5RetriveDataFromTableByCacheKeyAndSubKeyUseSQLWithArgumentsInArray(final String tableName, final String cacheKey, final String subKey, final String sqlid, String arguments) {
        // A null or empty sqlid returns before anything is queued, so the page never gets a
        // notifyData reply.
        if (StringUtils.isNullOrEmpty(sqlid)) {
            return;
        }

        // Splitting on commas means "1001" gives one element and "1001,1002" gives two. Both query
        // classes accept exactly one element and return an empty list otherwise.
        final String[] argumentArray = arguments.split(",");
        final QueryCallback<Collection> callback = new QueryCallback() {
            @Override
            public void onSuccess(final Collection result) {
                // Posting moves the loadUrl call onto the WebView's thread, which WebView methods
                // require.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        QueryResult queryResult = new QueryResult();
                        queryResult.errorMsg = null;
                        queryResult.success = true;
                        queryResult.result = result;
                        final String cacheResult = JSON.toJSONString(queryResult);
                        // The JSON is placed inside a single-quoted JavaScript literal, so it must
                        // be escaped first or a quote in the data would end the string early.
                        mWebView.loadUrl("javascript:notifyData('" + escapeJsString(cacheResult) + "')");
                    }
                });
            }
            @Override
            public void onError(final Exception e) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        QueryResult queryResult = new QueryResult();
                        // getMessage can be null, in which case errorMsg is serialized as null
                        // while success is still false.
                        queryResult.errorMsg = e.getMessage();
                        queryResult.success = false;
                        queryResult.result = null;

                        final String cacheResult = JSON.toJSONString(queryResult);
                        mWebView.loadUrl("javascript:notifyData('" + escapeJsString(cacheResult) + "')");
                    }
                });
            }
        };

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                IQueryData queryData = null;
                if (sqlid.equals(QUERY_ARCHITECTURE)) {
                    queryData = new ArchitectureQuery();
                } else if (sqlid.equals(QUERY_DEPARTMENT)) {
                    queryData = new DepartmentQuery();
                }

                if (queryData != null) {
                    try {
                        Collection result = queryData.query(tableName, cacheKey, subKey, argumentArray);
                        callback.onSuccess(result);
                    } catch (Exception e) {
                        callback.onError(e);
                    }
                } else {
                    // An unrecognised sqlid still produces a notifyData call, with success false.
                    callback.onError(new Exception("未知查询种类"));
                }
            }
        };

        mDispatch.enqueue(runnable);
    }

    // 转义后放入单引号 JS 字符串中
    private static String escapeJsString(String value) {
        // Backslashes are doubled before quotes are escaped; reversing the order would double the
        // backslash added for each quote. For example, a'b becomes a\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public String h5AddSingleDataByColumnsToTableOfCacheKey(String rowValue, String columns, String tableName, String cacheKey) {
        return null;
    }

    @Override
    public String h5ModifySingleDataByColumnsToTableOfCacheKey(String rowValue, String columns, String tableName, String cacheKey) {
        return null;
    }

    @Override
    public String h5RemoveSingleDataByKeyIDFromTableOfCacheKey(String keyid, String tableName, String cacheKey) {
        return null;
    }

    /**
     * Query strategy chosen by sqlid; tableName, cacheKey and subKey are passed in but neither
     * implementation uses them.
     */
    static interface IQueryData<T extends Collection> {
        T query(String tableName, String cacheKey, String subKey, String[] argumentArray);
    }

    static public interface QueryCallback<T extends Collection> {
        void onSuccess(T result);
        void onError(Exception e);
    }
    /**
     * Looks up staff rows by deptNO, then attaches each staff member's identity-card rows found by
     * staffNO, issuing one extra lookup per staff row.
     */
    static class DepartmentQuery implements IQueryData<List<StaffTable>> {
        public List<StaffTable> query(String tableName, String cacheKey, String subKey, String[] argumentArray) {
            List<StaffTable> staffTableList;
            if (argumentArray != null && argumentArray.length == 1) {
                staffTableList = CacheDataSupport.find(StaffTable.class, "deptNO = ?", argumentArray);
                for (StaffTable table: staffTableList) {
                    // A fresh list is assigned before filling, so each staff row ends up with
                    // exactly the cards matching its own staffNO.
                    table.identyCardTableList = new ArrayList<IdentyCardTable>();
                    List<IdentyCardTable> identyCardTableList = CacheDataSupport.find(IdentyCardTable.class, "staffNO = ?", new String[] { table.staffNO });
                    for (IdentyCardTable identy: identyCardTableList) {
                        table.identyCardTableList.add(identy);
                    }
                }
            } else {
                // Wrong argument count yields an immutable empty list rather than an error, so the
                // page sees success with no rows.
                staffTableList = Collections.EMPTY_LIST;
            }
            return staffTableList;
        }
    }

    /**
     * Looks up department rows whose companyNO equals the single argument.
     */
    static class ArchitectureQuery implements IQueryData<List<DeptTable>> {
        public List<DeptTable> query(String tableName, String cacheKey, String subKey, String[] argumentArray) {
            List<DeptTable> deptTableList;
            if (argumentArray != null && argumentArray.length == 1) {
                deptTableList = CacheDataSupport.find(DeptTable.class, "companyNO = ?", argumentArray);
            } else {
                deptTableList = Collections.EMPTY_LIST;
            }
            return deptTableList;
        }
    }

    /**
     * Shape of the JSON sent to notifyData: success flag, the query rows or null, and an error
     * message or null.
     */
    static class QueryResult implements Serializable {
        public boolean success;
        public Collection result;
        public String errorMsg;
    }
}
