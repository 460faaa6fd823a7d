/*
 * Maps query results into new instances of a model class for the CacheDataSupport.find overloads.
 * Both onFind overloads funnel into query, which takes the table name from the class name, runs
 * the query on the shared mDatabase handle, and fills one new object per cursor row through the
 * DataHandler helpers. Unlike the save, delete and update handlers, it does not lock mDatabase.
 */
package com.tools.cache.db.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.SQLiteInstrumentation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@Instrumented
class QueryHandler extends DataHandler{

    public QueryHandler(SQLiteDatabase db) {
        super(db);
    }

    <T> List<T> onFind(String databasename,Class<T> modelClass, String selection, String[] selectionArgs) {
        return query(databasename,modelClass, null, selection, selectionArgs, null, null, null, null);
    }

    <T> List<T> onFind(String databasename,Class<T> modelClass, String selection, String[] selectionArgs,
                       String groupBy, String having, String orderBy, String limit) {
        return query(databasename ,modelClass, null, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * Both onFind overloads pass null columns, so every column is selected. Any exception is
     * printed and the list built so far is returned, so a failure part way through gives a partial
     * or empty list rather than a throw.
     */
    protected <T> List<T> query(String databasename, Class<T> modelClass, String[] columns, String selection,
                                String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        List<T> dataList = new ArrayList<T>();
        Cursor cursor = null;
        try {
            List<Field> supportedFields = getSupportedFields(modelClass.getName());
            // 获取表名
            String tableName = getTableNameByClassName(modelClass.getName());
            if(!(mDatabase instanceof SQLiteDatabase)){
                cursor = mDatabase.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            }else{
                cursor = SQLiteInstrumentation.query(mDatabase,tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            }

            // moveToFirst is false for an empty result, which leaves the list empty.
            if (cursor.moveToFirst()) {
                // One cache is shared by every row of this query and passed to setValueToModel,
                // then cleared once all rows are mapped.
                SparseArray<QueryInfoCache> queryInfoCacheSparseArray = new SparseArray<QueryInfoCache>();
                do {
                    T baseObj = createInstanceFromClass(modelClass);
                    setValueToModel(baseObj, supportedFields, cursor,queryInfoCacheSparseArray);
                    dataList.add(baseObj);
                } while (cursor.moveToNext());
                queryInfoCacheSparseArray.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when mapping a row throws.
            if(cursor!=null) {
                cursor.close();
            }
        }
        return dataList;
    }

}
