package com.tools.cache.db.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.SQLiteInstrumentation;
import com.tools.cache.db.model.MFieldInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Instrumented
public class DBUtility {
    /**
     * 检查目标数据库中是否包含我们需要的字段
     *
     * @param noCheckedFields 需要检查的字段集合
     * @param tableName       表名
     * @param database        需要检查的数据库
     * @return 表中缺少的字段
     */
    public static List<MFieldInfo> checkColumns(List<MFieldInfo> noCheckedFields, String tableName, SQLiteDatabase database) {
        // Returned empty for null or empty fields or an empty table name.
        List<MFieldInfo> lostColumns = new ArrayList<MFieldInfo>();
        if (noCheckedFields == null || noCheckedFields.isEmpty() || TextUtils.isEmpty(tableName)) {
            return lostColumns;
        }

        Cursor cursor = null;
        try {
            String checkingColumnSQL = "pragma table_info(" + tableName + ")";
            if(!(database instanceof SQLiteDatabase))
                cursor = database.rawQuery(checkingColumnSQL,null);
            else
                cursor = SQLiteInstrumentation.rawQuery(database,checkingColumnSQL,null);
            Map<String, String> names = new HashMap<String, String>();
            // moveToFirst is false on an empty result, which leaves the map empty.
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                    names.put(name, type);
                } while (cursor.moveToNext());
            }

            // Matching is an exact, case-sensitive key lookup: with columns id and name, fields id
            // and age return just age.
            for (MFieldInfo field : noCheckedFields) {
                if (!names.containsKey(field.fieldName)) {
                    lostColumns.add(field);
                }
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so the list holds only the fields found missing
            // before the failure.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return lostColumns;
    }

    /**
     * 获取某个表中的所有列名称和对应的SQLlite类型，完成后关闭数据库
     *
     * @param databaseName  数据库名称
     * @param tableName 表名
     * @return 列名到类型的映射
     */
    public static Map<String, String> getColumnsType(String databaseName,
                                                     String tableName,SQLiteDatabase database) {
        Cursor cursor = null;
        // Empty when the query fails or the table has no columns; a table declared (id integer,
        // name text) gives {id=integer, name=text}.
        Map<String, String> names = new HashMap<String, String>();
        try {
            String checkingColumnSQL = "pragma table_info(" + tableName + ")";
            if(!(database instanceof SQLiteDatabase))
                cursor = database.rawQuery(checkingColumnSQL,null);
            else
                cursor = SQLiteInstrumentation.rawQuery(database,checkingColumnSQL,null);
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                    names.put(name, type);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Closes the caller's database on every path, success included, so the handle cannot
            // be used for further queries after this call.
            database.close();
        }


        return names;
    }


    /**
     * 判断某一个数据库中是否存在一个表
     *
     * @param tableName     表名称
     * @param database      数据库
     * @return 存在返回 true
     */
    public static boolean isTableExists(final String tableName, SQLiteDatabase database ) {
        // Stays false if listing the tables throws.
        boolean result = false;
        try {
            List<String> tableNames = findAllTableNames(database);
            // The lookup ignores case, so "Users" matches a table created as users.
            result = containsIgnoreCases(tableNames, tableName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Case-insensitive membership test; a null collection gives false and a null target falls back
     * to an exact contains(null).
     */
    private static boolean containsIgnoreCases(Collection<String> names, String target) {
        if (names == null) return false;
        if (target == null) return names.contains(null);

        for (String name : names) {
            if (target.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }


    public static List<String> findAllTableNames(SQLiteDatabase database) {
        List<String> tableNames = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // The type is bound as a parameter so that only table rows are listed, not indexes,
            // views or triggers.
            String selection = "type = ?";
            String[] selectionArgs = new String[]{"table"};
            if(!(database instanceof SQLiteDatabase))
                cursor = database.rawQuery("select * from sqlite_master where " + selection,selectionArgs);
            else
                cursor = SQLiteInstrumentation.rawQuery(database,"select * from sqlite_master where " + selection,selectionArgs);
            if (cursor.moveToFirst()) {
                do {
                    // For rows of type table, tbl_name holds the same value as name.
                    String tablename = cursor.getString(cursor.getColumnIndexOrThrow("tbl_name"));
                    // Keeps each name once even if the result repeats it.
                    if (!tableNames.contains(tablename)) tableNames.add(tablename);
                } while (cursor.moveToNext() != false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return tableNames;
    }

    /**
     * Returns 1 once the DROP commits, also when the table was already absent because of IF
     * EXISTS, and 0 if it throws.
     */
    public static int dropTable(String tableName, SQLiteDatabase database) {
        int result = 0;
        // Locks on the database object so drops through this method on one handle run one at a
        // time; the other writers in this class take no such lock.
        synchronized (database) {
            database.beginTransaction();
            try {
                String sql = "DROP TABLE IF EXISTS " + tableName;
                if(!(database instanceof SQLiteDatabase))
                    database.execSQL(sql);
                else
                    SQLiteInstrumentation.execSQL(database,sql);
                // Marking success last means an exception skips it and endTransaction rolls back.
                database.setTransactionSuccessful();
                result = 1;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
        }

        return result;
    }


    /**
     * Returns 1 when the alter statements, one per field, commit and 0 if any of them throws.
     */
    public static int alterTable(String tableName, List<MFieldInfo> addFiels, SQLiteDatabase database) {
        int result = 0;

            // One transaction spans every ALTER, so a failure on any field rolls back the columns
            // already added in this call.
            database.beginTransaction();
            try {
                // An empty list runs no statement and still returns 1; a null list throws inside
                // try and returns 0.
                for (int i = 0; i < addFiels.size(); i++) {
                    // subList(i, i + 1) hands generateAlterSql one field per statement.
                    String sql = generateAlterSql(tableName, addFiels.subList(i, i + 1));
                    if(!(database instanceof SQLiteDatabase))
                        database.execSQL(sql);
                    else
                        SQLiteInstrumentation.execSQL(database,sql);
                }
                database.setTransactionSuccessful();
                result = 1;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }


        return result;
    }

    /**
     * 生成为表添加字段的 alter table 语句
     */
    private static String generateAlterSql(String tableName,
                                    List<MFieldInfo> addFiels) {
        StringBuilder sql = new StringBuilder();
        sql.append("alter");
        sql.append(" table ");
        sql.append(tableName);
        sql.append(" ");
        // Several "add" clauses are joined by commas, e.g. "alter table t add a integer,add b
        // text"; SQLite itself accepts only one ADD per ALTER TABLE, so alterTable passes one
        // field at a time.
        for (int i = 0; i < addFiels.size(); i++) {
            sql.append("add");
            sql.append(" ");
            sql.append(addFiels.get(i).fieldName);
            sql.append(" ");
            // The column type text comes from MFieldInfo.convertFieldDataType; for table t and a
            // field age this gives "alter table t add age " followed by that type.
            sql.append(MFieldInfo.convertFieldDataType(addFiels.get(i).fieldDataType));
            if (i != addFiels.size() - 1) {
                sql.append(",");
            }

        }
        return sql.toString();
    }


    public static int createTable(String tableName, List<MFieldInfo> fields, SQLiteDatabase database) {
        // -1 both for rejected input and for a failed statement; only a committed CREATE returns
        // 1.
        int result = -1;
        if (TextUtils.isEmpty(tableName) || fields == null || fields.isEmpty()) {
            return result;
        }
            database.beginTransaction();
            try {
                // Plain CREATE TABLE without IF NOT EXISTS, so an existing table makes execSQL
                // throw and the result stays -1.
                String sql = generateCreateTableSql(tableName, fields);
                if(!(database instanceof SQLiteDatabase))
                    database.execSQL(sql);
                else
                    SQLiteInstrumentation.execSQL(database,sql);
                database.setTransactionSuccessful();
                result = 1;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }

        return result;
    }

    /**
     * For fields id (isKey 1) and name on table t this builds "CREATE TABLE t(id <type> PRIMARY
     * KEY, name <type>)", each type from convertFieldDataType.
     */
    private static String generateCreateTableSql(String tableName, List<MFieldInfo> fields){
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ");
        sql.append(tableName);
        sql.append("(");
        for (int i = 0; i < fields.size(); i++) {
            MFieldInfo field = fields.get(i);
            sql.append(field.fieldName);
            sql.append(" ");
            sql.append(MFieldInfo.convertFieldDataType(field.fieldDataType));
            // Only isKey equal to 1 adds PRIMARY KEY; any other value leaves the column plain.
            if (field.isKey == 1) {
                sql.append(" PRIMARY KEY");
            }
            // Separator between columns, none after the last.
            if (i != fields.size() - 1) {
                sql.append(", ");
            }
        }
        sql.append(")");
        return sql.toString();
    }
}
