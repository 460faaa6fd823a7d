/*
 * Removes rows on behalf of CacheDataSupport in one of two ways: the single row matching an
 * object's key field, or a batch of rows whose key column value is in a given list. Both paths
 * hold a lock on the shared mDatabase handle. The batch path first looks up the table's key column
 * name in the MTableInfo metadata table, then builds a DELETE ... IN statement and runs it in a
 * transaction.
 */
package com.tools.cache.db.crud;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.SQLiteInstrumentation;
import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.exception.DataSupportException;
import com.tools.cache.db.model.MTableInfo;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

/**
 * 负责删除数据库中的条目
 */
@Instrumented
class DeleteHandler extends DataHandler{

    public DeleteHandler(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Takes the first supported field marked Row keyId, reads its value reflectively and deletes
     * where that column equals the value's string form. Returns the affected row count, or 0 when
     * the key value is null.
     */
    int onDelete(CacheDataSupport baseObj) throws IllegalArgumentException, IllegalAccessException{
        synchronized (mDatabase) {
            int nRet = 0;
            List<Field> supportedFields = getSupportedFields(baseObj.getClassName());
            Field keyIdField = null;
            for (Field field : supportedFields) {
                Row row = field.getAnnotation(Row.class);
                if (row != null && row.keyId()) {
                    keyIdField = field;
                    break;
                }
            }
            if (keyIdField == null) {
                throw new DataSupportException("must contains key Id");
            }
            // 获取表名
            String tableName = baseObj.getTableName();
            Object id = DynamicExecutor.getField(baseObj, keyIdField.getName(), baseObj.getClass());
            if (id != null) {
                // SaveHandler stores Date fields as epoch milliseconds, so the key is converted
                // the same way before matching.
                if ("java.util.Date".equals(keyIdField.getType().getName())) {
                    Date date = (Date) id;
                    id = date.getTime();
                }
                // Both branches issue the same delete; the else branch routes it through the
                // instrumentation wrapper.
                if(!(mDatabase instanceof SQLiteDatabase)){
                    nRet = mDatabase.delete(tableName, keyIdField.getName() + " = ?", new String[] { id.toString() });
                }else{
                    nRet = SQLiteInstrumentation.delete(mDatabase, tableName, keyIdField.getName() + " = ?", new String[] { id.toString() });
                }
            }
            return nRet;
        }
    }

    /**
     * 删除 tableName 中的 updateKeyId 的数据
     * @return 成功返回true, 失败返回false
     */
    boolean onDelete(String databasename ,String tableName, List<String> updateKeyId){
        synchronized (mDatabase) {
            // 没有需要删除的数据时视为成功
            if ((TextUtils.isEmpty(tableName)) || (updateKeyId == null) || (updateKeyId.isEmpty())) {
                return true;
            }
            // This find applies the package-name check, so outside that application it returns an
            // empty list and this method returns false.
            List<MTableInfo> tableInfos = CacheDataSupport.find(databasename, MTableInfo.class, "tableName = ?", new String[]{tableName});
            if ((tableInfos == null) || (tableInfos.isEmpty())) {
                return false;
            }
            // If several metadata rows describe the same table, only the first one's key name is
            // used.
            String keyName = tableInfos.get(0).keyId;
            // E.g. table T with key column id and keys [a, o'b] gives DELETE FROM T WHERE id
            // IN('a', 'o''b').
            String sql = generateDeleteSQL(tableName, keyName, updateKeyId);
            // endTransaction runs in finally; if execSQL throws, setTransactionSuccessful is
            // skipped, the delete is rolled back and false is returned.
            mDatabase.beginTransaction();
            boolean nRet = false;
            try {
                if(!(mDatabase instanceof SQLiteDatabase)){
                    mDatabase.execSQL(sql);
                }else{
                    SQLiteInstrumentation.execSQL(mDatabase,sql);
                }

                mDatabase.setTransactionSuccessful();
                nRet = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mDatabase.endTransaction();
            }
            return nRet;
        }
    }

    private static String generateDeleteSQL(String tableName, String keyIdName, List<String> updateKeyId) {
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM");
        builder.append(" ");
        builder.append(tableName);
        builder.append(" ");
        builder.append("WHERE");
        builder.append(" ");
        builder.append(keyIdName);
        builder.append(" ");
        builder.append("IN");
        builder.append("(");
        for (int i = 0; i < updateKeyId.size(); i++) {
            // 转义单引号, 防止拼接的值破坏SQL语句
            builder.append( "'" + String.valueOf(updateKeyId.get(i)).replace("'", "''") + "'");
            if (i != (updateKeyId.size()-1)){
                builder.append(", ");
            }
        }
        builder.append(")");
        return builder.toString();
    }
}
