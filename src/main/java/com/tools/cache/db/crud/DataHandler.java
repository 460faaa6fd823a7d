/*
 * Base of the CRUD handlers: it holds the database they run on and the reflection work they share.
 * putFieldsValue copies a model's stored fields into ContentValues for writes, and setValueToModel
 * copies one cursor row back into a model. Both take their field list from
 * Creator.getSupportedFields, so fields and columns match by name. The field's type picks the SQL
 * value both ways: a Date goes as epoch milliseconds, a boolean as 1 or 0, and a value of any
 * other type as its toString text.
 */
package com.tools.cache.db.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.tools.cache.db.exception.DataSupportException;
import com.tools.cache.db.tablemanager.create.Creator;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

/**
 * 增删改查处理的基类：字段与列之间的读写
 */
abstract class DataHandler {

    protected SQLiteDatabase mDatabase;

    DataHandler(SQLiteDatabase db) {
        mDatabase = db;
    }

    /**
     * Loads the class by name and lists its stored fields. An unknown name becomes a
     * DataSupportException, which is unchecked.
     */
    protected List<Field> getSupportedFields(String className) {
        try {
            return Creator.getSupportedFields(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new DataSupportException("class not found: " + className);
        }
    }

    /**
     * Returns the text after the last dot; for example,
     * com.tools.cache.db.model.AppCacheItemStatus gives AppCacheItemStatus. A name with no dot
     * comes back whole, because lastIndexOf gives -1.
     */
    protected String getTableNameByClassName(String className) {
        return className.substring(className.lastIndexOf(".") + 1);
    }

    /**
     * Uses the no-argument constructor even when it is private. A class without one throws
     * NoSuchMethodException to the caller.
     */
    protected <T> T createInstanceFromClass(Class<T> modelClass) throws Exception {
        Constructor<T> constructor = modelClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /**
     * Puts each field's value under its column name; a Date goes in as epoch milliseconds.
     */
    protected void putFieldsValue(CacheDataSupport baseObj, List<Field> supportedFields, ContentValues values)
            throws IllegalAccessException {
        for (Field field : supportedFields) {
            String name = field.getName();
            // Read by name through DynamicExecutor, which searches superclasses too, the same
            // classes getSupportedFields walks.
            Object value = DynamicExecutor.getField(baseObj, name, baseObj.getClass());
            if (value == null) {
                // A null field is written as an explicit NULL rather than left out, so the column
                // is set to NULL.
                values.putNull(name);
            } else if (value instanceof Date) {
                values.put(name, ((Date) value).getTime());
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value);
            } else if (value instanceof byte[]) {
                values.put(name, (byte[]) value);
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                // Integer, Short and Byte all widen to int. A Character falls through to toString
                // below; for example, 'A' is stored as the text A.
                values.put(name, ((Number) value).intValue());
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Float || value instanceof Double) {
                // Float widens to double, matching the real column type.
                values.put(name, ((Number) value).doubleValue());
            } else {
                values.put(name, value.toString());
            }
        }
    }

    /**
     * Sets each field from the cursor's current row; a column the cursor lacks, or a NULL, leaves
     * the field as it is.
     */
    protected void setValueToModel(Object baseObj, List<Field> supportedFields, Cursor cursor,
                                   SparseArray<QueryInfoCache> queryInfoCaches) throws IllegalAccessException {
        for (int i = 0; i < supportedFields.size(); i++) {
            // Cached per field index. The first row looks up each column index and later rows
            // reuse it, so the caller must pass a fresh array for a different cursor or field
            // list.
            QueryInfoCache info = queryInfoCaches.get(i);
            if (info == null) {
                info = new QueryInfoCache();
                info.field = supportedFields.get(i);
                info.columnIndex = cursor.getColumnIndex(info.field.getName());
                queryInfoCaches.put(i, info);
            }
            // -1 means the cursor has no column of that name, for example when a query selects
            // only some columns. Such a field, or one whose column holds NULL, keeps the value the
            // new instance already had.
            if (info.columnIndex == -1 || cursor.isNull(info.columnIndex)) {
                continue;
            }
            Class<?> type = info.field.getType();
            int index = info.columnIndex;
            Object value;
            if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == short.class || type == Short.class) {
                value = cursor.getShort(index);
            } else if (type == byte.class || type == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(index);
            } else if (type == boolean.class || type == Boolean.class) {
                // Only a stored 1 reads back as true; any other number gives false.
                value = cursor.getInt(index) == 1;
            } else if (type == char.class || type == Character.class) {
                String s = cursor.getString(index);
                // A char field takes the first character of the text; empty text gives the zero
                // character.
                value = s.isEmpty() ? '\0' : s.charAt(0);
            } else if (type == Date.class) {
                // Epoch milliseconds, the form that putFieldsValue writes.
                value = new Date(cursor.getLong(index));
            } else if (type == byte[].class) {
                value = cursor.getBlob(index);
            } else {
                // The remaining supported type is String, which is read as text.
                value = cursor.getString(index);
            }
            info.field.set(baseObj, value);
        }
    }
}
