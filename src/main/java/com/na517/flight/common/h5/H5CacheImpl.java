/*
 * Bridges a WebView page to the local cache database. The status lookup runs synchronously and
 * returns its JSON to the caller. The data lookup picks a query by sqlid, enqueues it on mDispatch
 * and later hands a JSON QueryResult to the page's notifyData function. Both query callbacks post
 * back through mWebView, so loadUrl is called on the view's UI thread. The nested IQueryData
 * implementations read DeptTable, StaffTable and IdentyCardTable rows through
 * CacheDataSupport.find.
 */
package com.na517.flight.common.h5;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.na517.flight.common.h5.model.CacheResult;
import com.na517.flight.common.h5.model.DeptTable;
import com.na517.flight.common.h5.model.IdentyCardTable;
import com.na517.flight.common.h5.model.StaffTable;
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

    private WebView mWebView;
    /**
     * Queue that runs every data query. It is created once per bridge instance, so all queries
     * from one page go through the same queue.
     */
    private Dispatch mDispatch;

    public H5CacheImpl(WebView webView) {
        mWebView = webView;
        mDispatch = new Dispatch();
    }

    @Override
    public String h5RemoveDataByKeyIDsFromTableOfCacheKey(String keyidList, String tableName, String cacheKey) {
        return null;
    }

    @JavascriptInterface
    @Override
    public String h5RetriveCacheStatusFromTableByCacheKeyAndSubKey(String tableName, String cacheKey, String subKey) {
        // Matches a status row on cache key, sub key and table name together; only the first match
        // is read.
        List<AppCacheItemStatus> cacheItemList = CacheDataSupport.find(AppCacheItemStatus.class, "CacheKey = ? and CacheSubKey = ? and TableName = ?", new String[]{cacheKey, subKey, tableName});
        CacheResult cacheRest = new CacheResult();
        if (cacheItemList != null && !cacheItemList.isEmpty()) {
            AppCacheItemStatus cacheItem = cacheItemList.get(0);
            // True only when IsValid is set and IsConfigValid equals 1, so IsValid true with
            // IsConfigValid 0 gives false. With no matching row the field keeps its default false.
            cacheRest.result = cacheItem.IsValid && cacheItem.IsConfigValid == 1 ? true : false;
        }
        return JSON.toJSONString(cacheRest);
    }

    private static final String QUERY_ARCHITECTURE = "Architecture";

    private static final String QUERY_DEPARTMENT = "Department";

    /**
     * 转义后可安全放入单引号包裹的 JS 字符串
     */
    private static String escapeForJsString(String value) {
        // Backslashes are doubled before quotes are escaped, because the other order would double
        // the backslash just added in front of each quote. For example, a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @JavascriptInterface
    @Override
    public void h5RetriveDataFromTableByCacheKeyAndSubKeyUseSQLWithArgumentsInArray(final String tableName, final String cacheKey, final String subKey, final String sqlid, String arguments) {
        // A null or empty sqlid returns without calling the callback, so the page receives no
        // notifyData call.
        if (StringUtils.isNullOrEmpty(sqlid)) {
            return;
        }

        // Splits the comma list into query arguments, and both queries accept exactly one. For
        // example, D1 gives one argument, while D1,D2 gives two and an empty result.
        final String[] argumentArray = arguments.split(",");

        final QueryCallback<Collection> callback = new QueryCallback<Collection>() {
            @Override
            public void onSuccess(final Collection result) {
                // Posting to the WebView moves loadUrl onto its UI thread, whichever thread ran
                // the query.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        QueryResult queryResult = new QueryResult();
                        queryResult.errorMsg = null;
                        queryResult.success = true;
                        queryResult.result = result;
                        String cacheResult = JSON.toJSONString(queryResult);
                        // The JSON is escaped so that it fits inside the single-quoted JavaScript
                        // argument passed to notifyData.
                        mWebView.loadUrl("javascript:notifyData('" + escapeForJsString(cacheResult) + "')");
                    }
                });
            }

            @Override
            public void onError(final Exception e) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        QueryResult queryResult = new QueryResult();
                        // A failure reaches the page as success false, a null result and the
                        // exception message.
                        queryResult.errorMsg = e.getMessage();
                        queryResult.success = false;
                        queryResult.result = null;
                        mWebView.loadUrl("javascript:notifyData('" + escapeForJsString(JSON.toJSONString(queryResult)) + "')");
                    }
                });
            }
        };

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                IQueryData queryData = null;
                // sqlid picks the query: Architecture loads departments, and Department loads
                // staff with their identity cards.
                if (sqlid.equals(QUERY_ARCHITECTURE)) {
                    queryData = new ArchitectureQuery();
                } else if (sqlid.equals(QUERY_DEPARTMENT)) {
                    queryData = new DepartmentQuery();
                }
                if (queryData != null) {
                    try {
                        // Any exception thrown by the query becomes an onError report instead of
                        // escaping the queued task.
                        callback.onSuccess(queryData.query(tableName, cacheKey, subKey, argumentArray));
                    } catch (Exception e) {
                        callback.onError(e);
                    }
                } else {
                    // An unrecognised sqlid is also reported through onError, with a fixed
                    // message.
                    callback.onError(new Exception("未知查询种类"));
                }
            }
        };
        // The method returns at once; the result reaches the page later through notifyData.
        mDispatch.enqueue(runnable);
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
     * Common shape of the query implementations. Each returns a collection that QueryResult
     * carries to the page.
     */
    interface IQueryData<T extends Collection> {
        T query(String tableName, String cacheKey, String subKey, String[] arguments);
    }

    static class DepartmentQuery implements IQueryData<List<StaffTable>> {

        @Override
        public List<StaffTable> query(String tableName, String cacheKey, String subKey, String[] arguments) {
            // Starts as an empty list, which is returned unchanged when there is not exactly one
            // argument.
            List<StaffTable> staffTableList = Collections.emptyList();
            if (arguments != null && arguments.length == 1) {
                // The single argument is the deptNO to match. Each returned staff row then needs
                // one more find for its cards, so n staff rows make n + 1 lookups.
                staffTableList = CacheDataSupport.find(StaffTable.class, "deptNO = ?", arguments);
                for (StaffTable staffTable : staffTableList) {
                    // Each staff row gets its own new list, which stays empty when no card matches
                    // its staffNO.
                    staffTable.identyCardTableList = new ArrayList<IdentyCardTable>();
                    List<IdentyCardTable> identyCardTableList = CacheDataSupport.find(IdentyCardTable.class, "staffNO = ?", new String[]{staffTable.staffNO});
                    for (IdentyCardTable identyCardTable : identyCardTableList) {
                        staffTable.identyCardTableList.add(identyCardTable);
                    }
                }
            }
            return staffTableList;
        }

    }

    static class ArchitectureQuery implements IQueryData<List<DeptTable>> {

        @Override
        public List<DeptTable> query(String tableName, String cacheKey, String subKey, String[] arguments) {
            // Matches the single argument against companyNO. Any other argument count gives an
            // empty list without querying the database.
            return arguments != null && arguments.length == 1 ? CacheDataSupport.find(DeptTable.class, "companyNO = ?", arguments) : Collections.<DeptTable>emptyList();
        }
    }

    /**
     * Payload passed to notifyData; fastjson writes its public fields as errorMsg, success and
     * result.
     */
    static class QueryResult implements Serializable {
        public String errorMsg;
        public boolean success;
        public Collection result;
    }

    /**
     * Receives the query outcome from the queued task; onSuccess and onError each post their reply
     * to the WebView.
     */
    public interface QueryCallback<T extends Collection> {
        void onSuccess(T result);

        void onError(Exception e);
    }

}
