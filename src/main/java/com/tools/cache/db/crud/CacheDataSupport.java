/*
 * Base class for model objects that store themselves in SQLite through one handler per operation.
 * save, delete and update each resolve a database name, open a connection with getDatabase(false)
 * and pass this object to SaveHandler, DeleteHandler or UpdateHandler. The static find overloads
 * open a connection with getDatabase(true) and let QueryHandler map rows back into new instances
 * of a model class. An empty database name is replaced by the value stored under the
 * "DatabaseName" preference key, and every find overload returns nothing unless the running
 * application's package equals one hard-coded package name. Table names come from the subclass's
 * simple class name, while the two dataset methods work on raw table names and string lists.
 */
package com.tools.cache.db.crud;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tools.cache.db.asy.Dispatch;
import com.tools.cache.db.connect.DBConnector;
import com.tools.common.BaseApplication;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持Java对象与数据库之间的数据读写操作
 */
public class CacheDataSupport {

    /**
     * 内部回调接口, 使用该接口可以将数据的查询的工作放到子线程中
     */
    public interface QueryCallback<T> {
        /**
         * Called from inside the runnable queued by the asynchronous find, so it runs on whatever
         * thread Dispatch executes it on. Query failures are caught inside QueryHandler.query, so
         * a failed lookup arrives here as an empty or partial list.
         */
        void onSuccess(List<T> results);
        void onError(Exception e);
    }

    /**
     * 将该对象的值保存到数据库中。 如果该对象已经保存过，结果将更新该对象在数据库中的值。
     */
    public void save(String databasename) {
        // Only the exact empty string triggers the fallback; a null name is passed to DBConnector
        // unchanged.
        if("".equals(databasename)){
            // Falls back to the name stored under the "DatabaseName" preference, passing an empty
            // string as the default.
            databasename = SPUtils.get(BaseApplication.getContext(), "DatabaseName", "").toString();
        }
        DBConnector dbConnector = new DBConnector(databasename);
        SQLiteDatabase db = dbConnector.getDatabase(false);
        SaveHandler saveHandler = new SaveHandler(db);
        // Any exception from onSave, including the DataSupportException thrown when no field is
        // marked as key, is printed and swallowed, so the caller gets no result either way.
        try {
            saveHandler.onSave(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将该对象的值保存到数据库中。 如果该对象已经保存过，结果将更新该对象在数据库中的值。
     */
    public void save() {
        save("");
    }

    /**
     * 通过传递的databasename删除条目
     */
    public int delete(String databasename) {
        if("".equals(databasename)){
            databasename = SPUtils.get(BaseApplication.getContext(), "DatabaseName", "").toString();
        }
        DBConnector dbConnector = new DBConnector(databasename);
        SQLiteDatabase db = dbConnector.getDatabase(false);
        DeleteHandler deleteHandler = new DeleteHandler(db);
        // Stays -1 only when onDelete throws; 0 means the key value was null or no row matched.
        int nRet = -1;
        try {
            nRet = deleteHandler.onDelete(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nRet;
    }

    /**
    * 将删除这个对象在数据库中的内容, 返回整型值表示成功删除多少条数据. 返回 -1表明程序出现异常
     */
    public int delete() {
        return delete("");
    }

    /**
     * Returns the number of rows UpdateHandler changed, 0 when the key is null or no column values
     * were collected, or -1 when the update threw.
     */
    public int update(String  databasename){
        if("".equals(databasename)){
            databasename = SPUtils.get(BaseApplication.getContext(), "DatabaseName", "").toString();
        }
        DBConnector dbConnector = new DBConnector(databasename);
        SQLiteDatabase db = dbConnector.getDatabase(false);
        UpdateHandler updateHandler = new UpdateHandler(db);
        int nRet = -1;
        try{
            nRet = updateHandler.onUpdate(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        return nRet;
    }

    public  int update(){
        return  update("");
    }

    /**
     * 通过指定查询的类型，在数据库中查询出指定的条目
     */
    public static <T> List<T> find(Class<T> modelClass, String selection, String[] selectionArgs) {
        // Delegates with an empty name, so the database comes from the "DatabaseName" preference.
        return find("",modelClass, selection, selectionArgs);
    }

    /**
     * 通过指定查询的类型，在数据库中查询出指定的条目
     */
    public static <T> List<T> find(Class<T> modelClass, String selection, String[] selectionArgs,
                                   String groupBy, String having, String orderBy, String limit) {
        return find("",modelClass,selection,selectionArgs,groupBy,having,orderBy,limit);
    }

    /**
     * 通过指定的database查询出指定的条目
     */
    public static <T> List<T> find(String databasename,Class<T> modelClass, String selection, String[] selectionArgs) {
        List<T> nRet = new ArrayList<T>();
        //只针对指定应用的配置
        String packageName = PackageUtils.getPackageName(BaseApplication.getContext());
        // Any other package gets the empty list without a database being opened.
        if(!"com.epectravel.epec.trip".equals(packageName)){
            return nRet;
        }
        if("".equals(databasename)){
            databasename = SPUtils.get(BaseApplication.getContext(), "DatabaseName", "").toString();
        }
        DBConnector dbConnector = new DBConnector(databasename);
        SQLiteDatabase db = dbConnector.getDatabase(true);
        QueryHandler queryHandler = new QueryHandler(db);
        // QueryHandler catches its own query errors, so a failure yields the rows mapped so far
        // rather than an exception.
        nRet = queryHandler.onFind(databasename,modelClass, selection, selectionArgs);
        return nRet;
    }

    /**
     * 通过指定的查询条件的子线程方式返回数据
     */
    public static <T> void find(final Class<T> modelClass, final String selection, final String[] selectionArgs,
                                final QueryCallback<T> callback) {
        //只针对指定应用的配置
        String packageName = PackageUtils.getPackageName(BaseApplication.getContext());
        // Returns without queuing any work or calling the callback.
        if(!"com.epectravel.epec.trip".equals(packageName)){
            return ;
        }
        Dispatch dispatch = new Dispatch();
        Runnable runnable = new Runnable() {
            @Override()
            public void run() {
                // Unlike the synchronous overloads, the name is always read from the preference,
                // at the time the task runs rather than when find is called.
                String databasename = SPUtils.get(BaseApplication.getContext(), "DatabaseName", "").toString();
                DBConnector dbConnector = new DBConnector(databasename);
                SQLiteDatabase db = dbConnector.getDatabase(true);
                QueryHandler queryHandler = new QueryHandler(db);
                List<T> results = queryHandler.onFind(databasename,modelClass, selection, selectionArgs);
                // With a null callback the query still runs and the results are discarded.
                if (callback != null) {
                    callback.onSuccess(results);
                }
            }
        };
        // The task goes to a new Dispatch instance and find returns at once.
        dispatch.enqueue(runnable);
    }

    /**
     * 通过指定的条件查询出数据
     */
    public static <T> List<T> find(String databasename, Class<T> modelClass, String selection, String[] selectionArgs,
                                   String groupBy, String having, String orderBy, String limit) {
        List<T> nRet = new ArrayList<T>();
        //只针对指定应用的配置
        String packageName = PackageUtils.getPackageName(BaseApplication.getContext());
        if(!"com.epectravel.epec.trip".equals(packageName)){
            return  nRet;
        }
        if("".equals(databasename)){
            databasename = SPUtils.get(BaseApplication.getContext(), "DatabaseName", "").toString();
        }
        DBConnector dbConnector = new DBConnector(databasename);
        SQLiteDatabase db = dbConnector.getDatabase(true);
        QueryHandler queryHandler = new QueryHandler(db);
        nRet = queryHandler.onFind(databasename, modelClass, selection, selectionArgs, groupBy, having, orderBy, limit);
        return nRet;
    }
    /**
     * 通过指定的table name删除一批数据, databasename, table name，待删除的数据内容keyId
     */
    public static boolean deleteDataSet(String  databasename, String tableName, List<String>  updateKeyId){
        // There is no empty-name fallback here; the given name goes straight to DBConnector.
        DBConnector dbConnector = new DBConnector(databasename);
        //这里是实际获取了Java数据库连接
        SQLiteDatabase db = dbConnector.getDatabase(false);
        DeleteHandler handler = new DeleteHandler(db);
        // True for an empty table name or key list, false when no MTableInfo row describes the
        // table or the delete statement fails.
        return  handler.onDelete(databasename,tableName, updateKeyId);
    }
    /**
     * Writes one row whose column names, SQL types and string values are parallel lists. Returns
     * false if saveAll throws, for example on a size mismatch or a value that does not parse as
     * INTEGER or REAL.
     */
    public  static  boolean saveDataSet(String databasename, String tableName, List<String> tableDataTypes,
                                        List<String> tableHeaders, List<String> tableDataList){
        DBConnector dbConnector = new DBConnector(databasename);
        //这里是实际获取了Java数据库连接
        SQLiteDatabase db = dbConnector.getDatabase(false);
        SaveHandler handler = new SaveHandler(db);
        boolean nRet = false;
        try {
            handler.saveAll(tableName, tableDataTypes, tableHeaders, tableDataList);
            nRet = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nRet;
    }

    /**
     * Uses the runtime class, so each subclass reports its own fully qualified name.
     */
    protected String getClassName() {
        return this.getClass().getName();
    }

    protected String getTableName() {
        return getTableNameByClassName();
    }

    private String getTableNameByClassName() {
        String className = getClassName();
        // Returns null for an empty name or one ending in a dot, which would leave no simple name.
        if (TextUtils.isEmpty(className) || '.' == className.charAt(className.length()-1)) {
           return null;
        }
        // Keeps the text after the last dot, e.g. com.app.model.User becomes User. A name with no
        // dots is returned whole because lastIndexOf gives -1.
        return className.substring(className.lastIndexOf(".") + 1);
    }

}
