/*
 * Writes rows with SQLite REPLACE INTO, so a row that conflicts with an existing unique key
 * replaces it instead of failing. onSave builds the column list and values reflectively from an
 * object's supported fields and runs them inside a transaction. saveAll takes a raw table name
 * with parallel lists of column names, declared types and string values, and converts INTEGER and
 * REAL entries to numbers before binding. Both paths lock the shared mDatabase handle and bind
 * values through ? placeholders.
 */
package com.tools.cache.db.crud;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.SQLiteInstrumentation;
import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.exception.DataSupportException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Instrumented
class SaveHandler extends DataHandler{

    public SaveHandler(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Requires tableHeaders and tableDataList of equal size. tableDataTypes is read index by index
     * in getDataObjects, so it must be at least as long as the data list.
     */
    void saveAll(String tableName, List<String> tableDataTypes, List<String> tableHeaders, List<String> tableDataList) {
        synchronized (mDatabase) {
            if (TextUtils.isEmpty(tableName) || (tableHeaders == null) || (tableDataList == null)) {
                throw new IllegalArgumentException("Parameter null !");
            }
            if (tableHeaders.size() != tableDataList.size()) {
                throw new IllegalArgumentException("row size must equals data size !");
            }
            // Unlike onSave, this statement runs without an explicit transaction.
            String sql = generateReplaceIntoSQL(tableName, tableHeaders, tableDataList);
            if(!(mDatabase instanceof SQLiteDatabase)){
                mDatabase.execSQL(sql, getDataObjects(tableDataTypes, tableDataList));
            }else{
                SQLiteInstrumentation.execSQL(mDatabase,sql,getDataObjects(tableDataTypes, tableDataList));
            }

        }
    }

    /**
     * Builds the bind arguments in data-list order, e.g. types [INTEGER, REAL, TEXT] with data
     * ["7", "1.5", "x"] give [7L, 1.5, "x"].
     */
    private Object[] getDataObjects(List<String> tableDataTypes, List<String> tableDataList){
        List<Object> dataObjectList = new ArrayList<Object>();
        for(int nIndex=0; nIndex < tableDataList.size(); nIndex++) {
            // "INTEGER" and "REAL" are matched without regard to case; any other type binds the
            // raw string. An unparsable number throws NumberFormatException.
            if("INTEGER".equalsIgnoreCase(tableDataTypes.get(nIndex))) {
                Long integerObj = Long.parseLong(tableDataList.get(nIndex));
                dataObjectList.add(integerObj);
            }else if("REAL".equalsIgnoreCase(tableDataTypes.get(nIndex))){
                Double doubleObj = Double.parseDouble(tableDataList.get(nIndex));
                dataObjectList.add(doubleObj);
            }else{
                dataObjectList.add(tableDataList.get(nIndex));
            }
        }
        return dataObjectList.toArray();
    }
    /**
     * Requires at least one field marked Row keyId, otherwise a DataSupportException is thrown.
     * Every supported field is written, whether or not it is the key.
     */
    void onSave(CacheDataSupport baseObj) throws SecurityException,
            IllegalArgumentException, IllegalAccessException {
        synchronized (mDatabase) {
            List<Field> supportedFields = getSupportedFields(baseObj.getClassName());
            boolean containsKey = false;
            for (Field field : supportedFields) {
                Row row = field.getAnnotation(Row.class);
                if (row != null && row.keyId()) {
                    containsKey  = true;
                    break;
                }
            }
            if (!containsKey) {
                throw new DataSupportException("must contains key Id");
            }
            // Column names and values both come from supportedFields in the same order, so each
            // placeholder lines up with its column.
            String sql = generateReplaceIntoSQL(baseObj, supportedFields);
            Object[] valuesToSave = getValuesForSave(baseObj, supportedFields);
            // If execSQL throws, endTransaction in finally rolls the write back and the exception
            // propagates to CacheDataSupport.save.
            mDatabase.beginTransaction();
            try {
                if(!(mDatabase instanceof SQLiteDatabase)){
                    mDatabase.execSQL(sql, valuesToSave);
                }else{
                    SQLiteInstrumentation.execSQL(mDatabase,sql,valuesToSave);
                }

                mDatabase.setTransactionSuccessful();
            } finally {
                mDatabase.endTransaction();
            }
        }
    }

    /**
     * Date values become epoch milliseconds; null values are added as null, so their columns are
     * bound empty rather than skipped.
     */
    private Object[] getValuesForSave(CacheDataSupport baseObj,List<Field> supportedFields) throws  SecurityException,
            IllegalArgumentException, IllegalAccessException{
        List<Object> values = new ArrayList<Object>();
        for (Field field: supportedFields) {
            Object value = DynamicExecutor.getField(baseObj, field.getName(), baseObj.getClass());
            if(value!=null) {
                if ("java.util.Date".equals(field.getType().getName())) {
                    Date date = (Date) value;
                    value = date.getTime();
                }
            }
            values.add(value);
        }
        return values.toArray();
    }



    /**
     * E.g. a User object with fields id and name gives REPLACE INTO User (id, name) VALUES (?, ?).
     */
    private static String generateReplaceIntoSQL(CacheDataSupport baseObj,List<Field> supportedFields) {
        StringBuilder builder = new StringBuilder();
        builder.append("REPLACE INTO");
        builder.append(" ");
        // 获取对象的类型名，作为表名
        builder.append(baseObj.getTableName());
        builder.append(" ");
        builder.append("(");
        int size = supportedFields.size();
        for (int i = 0; i < size; i++) {
            builder.append(supportedFields.get(i).getName());
            if (i != (size-1)){
                builder.append(", ");
            }
        }
        builder.append(")");
        builder.append(" ");
        builder.append("VALUES");
        builder.append(" ");
        builder.append("(");
        int length = supportedFields.size();
        for (int i = 0; i < length; i++) {
            builder.append("?");
            if (i != (length-1)){
                builder.append(", ");
            }
        }
        builder.append(")");
        return builder.toString();
    }
    /**
     * 获取REPLACE INTO 代码
     */
    public static String generateReplaceIntoSQL(String tableName, List<String> tableHeaders, List<String> tableDataList) {
        // Column names come from tableHeaders and the placeholder count from tableDataList;
        // saveAll checks that the two sizes match before calling this.
        StringBuilder builder = new StringBuilder();
        builder.append("REPLACE INTO");
        builder.append(" ");
        builder.append(tableName);
        builder.append(" ");
        builder.append("(");
        int size = tableHeaders.size();
        for (int i = 0; i < size; i++) {
            builder.append(tableHeaders.get(i));
            if (i != (size-1)) {
                builder.append(", ");
            }
        }
        builder.append(")");
        builder.append(" ");
        builder.append("VALUES");
        builder.append(" ");
        builder.append("(");
        for (int i = 0; i < tableDataList.size(); i++) {
            builder.append("?");
            if (i != (tableDataList.size()-1)){
                builder.append(", ");
            }
        }
        builder.append(")");
        return builder.toString();
    }
}
