/*
 * Builds CREATE TABLE statements from model classes by reflection and decides which fields are
 * stored. getSupportedFields is also used by the CRUD handlers, so the same rules pick the table's
 * columns and the values written and read. getColumnType first asks the converters in
 * TYPE_CHANGES, then maps numeric, text and char types itself. A null result keeps a field out of
 * the table.
 */
package com.tools.cache.db.tablemanager.create;

import android.database.sqlite.SQLiteDatabase;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.tablemanager.typechange.BlobOrm;
import com.tools.cache.db.tablemanager.typechange.BooleanOrm;
import com.tools.cache.db.tablemanager.typechange.DateOrm;
import com.tools.cache.db.tablemanager.typechange.OrmChange;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据模型类创建表：类名为表名，可存储的字段为列，@Row(keyId = true) 的字段为主键
 */
public class Creator {

    /**
     * Tried in this order for each type. The first non-null answer wins over the built-in mapping
     * in getColumnType.
     */
    private static final OrmChange[] TYPE_CHANGES = {new BooleanOrm(), new DateOrm(), new BlobOrm()};

    /**
     * Creates the table of the model class unless it exists already.
     */
    public void createTable(String className, SQLiteDatabase db) {
        try {
            // A missing class only prints the stack trace, so no table is made and no error
            // reaches the caller.
            Class<?> modelClass = Class.forName(className);
            List<Field> fields = getSupportedFields(modelClass);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
            sql.append(modelClass.getSimpleName()).append(" (");
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                // Example: a class X with fields id (long, keyId) and Name (String) gives CREATE
                // TABLE IF NOT EXISTS X (id integer PRIMARY KEY, Name text).
                sql.append(field.getName()).append(" ").append(getColumnType(field.getType()));
                Row row = field.getAnnotation(Row.class);
                if (row != null && row.keyId()) {
                    sql.append(" PRIMARY KEY");
                }
                if (i != fields.size() - 1) {
                    sql.append(", ");
                }
            }
            sql.append(")");
            // IF NOT EXISTS leaves an existing table untouched, so a field added to a model later
            // does not become a column of a table that is already there.
            db.execSQL(sql.toString());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The fields stored as columns: declared instance fields of the class and its ancestors,
     * except those marked @Row(ignore = true) and those of a type with no column type.
     */
    public static List<Field> getSupportedFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        // Stops before Object. The class's own fields come first, then those of each ancestor in
        // turn.
        for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Row row = field.getAnnotation(Row.class);
                // Static and synthetic fields are never columns, and ignore wins even over keyId.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || (row != null && row.ignore())
                        || getColumnType(field.getType()) == null) {
                    continue;
                }
                // Made accessible here, so DataHandler can set private fields through this same
                // Field object.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * The SQLite column type of a field type, or null when the type is not stored.
     */
    public static String getColumnType(Class<?> type) {
        // Matched by the type's name; for example, int gives int and Integer gives
        // java.lang.Integer.
        String name = type.getName();
        for (OrmChange change : TYPE_CHANGES) {
            String columnType = change.object2Relation(name);
            if (columnType != null) {
                return columnType;
            }
        }
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class) {
            return "integer";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "real";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "text";
        }
        // Any other type, for example a List or another model, has no column and is skipped.
        return null;
    }
}
